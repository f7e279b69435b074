/*
 * Tests the ranking screen with two runners seeded in setUp: the signed-in user with 3000 of
 * distance and a second user with 5000, both stamped now. Each test opens RecordRankActivity and
 * waits through RecordTests until the first page's RecyclerView adapter reaches the expected
 * count, then reads the attached rows. Without extras, the screen ranks the runs of today. With a
 * GroupBean.GroupDataBean under "BUNDLE1", it asks the backend's groupranking route for that
 * group.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.group.GroupBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Backend;
import server.RecordRoutes;
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rankings: today's runners by distance, a runner's homepage, and a group's own ranking. */
@RunWith(RobolectricTestRunner.class)
public class RecordRankActivityTest {

    private Backend backend;
    private Store.User other;

    @Before
    public void setUp() {
        backend = RecordTests.backend();
        RecordTests.signIn();
        // A second user in the store gives the ranking someone besides the signed-in user to list.
        other = backend.store().addUser("13900000002");
        other.nickname = "小红";
        // Both runs are stamped with the current local time, so they fall within today's ranking.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        RecordRoutes.Data data = RecordRoutes.data(backend.store());
        // The third argument is the distance: 3000 shows as "3.00" and 5000 as "5.00" in the rows.
        RecordRoutes.add(data, RecordTests.UID, now, 3000, 1100);
        RecordRoutes.add(data, Integer.parseInt(other.uid), now, 5000, 1700);
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    private static RecyclerView ranking(Activity activity) {
        // Child 0 of the pager is its first attached page, which holds the ranking list.
        return (RecyclerView) ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vpager))
                .getChildAt(0).findViewById(R.id.rank_rv);
    }

    @Test
    public void ranksTodaysRunnersAndOpensOnesHomepage() throws Exception {
        final Activity activity = RecordTests.open("RecordRankActivity", null);
        // Three items: the user's own card plus the two ranked runners.
        RecordTests.waitFor(() -> ranking(activity).getAdapter().getItemCount() == 3);
        RecordTests.idle();
        RecyclerView list = ranking(activity);
        // The user's own card first, then the ranked runners, the farthest first.
        assertEquals("3.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("小红", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("5.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_distance)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The clicked row belongs to the other runner, whose uid the opened screen receives as
        // "homepage_uid".
        assertEquals(other.uid, opened.getStringExtra("homepage_uid"));
    }

    /** A tap on the ranking just after pulling it to refresh: the old rows are gone, so nothing is opened. */
    @Test
    public void aTapWhileTheRankingRefreshesFindsNoOldRow() throws Exception {
        final Activity activity = RecordTests.open("RecordRankActivity", null);
        RecordTests.waitFor(() -> ranking(activity).getAdapter().getItemCount() == 3);
        RecordTests.idle();
        RecyclerView list = ranking(activity);
        // The gesture goes to the list's parent, the view that handles pulling down to refresh.
        RecordTests.pullDown((View) list.getParent());
        List<View> shown = rows(list);
        for (View row : shown) {
            row.performClick();
        }
        // An empty list of shown rows means the clicks above had no old row to land on.
        assertTrue(shown.isEmpty());
        // The refresh must still finish and bring back all three items.
        RecordTests.waitFor(() -> ranking(activity).getAdapter().getItemCount() == 3);
    }

    /** From a group: only its members' runs since it was created count, the group's runs kept by the group side too. */
    @Test
    public void aGroupRanksOnlyItsMembersRuns() throws Exception {
        Store.Group group = backend.store().addGroup(other.uid, "夜跑团");
        // The creation time is in seconds and one hour back, so a run stamped now counts and an
        // older run does not.
        group.createtime = System.currentTimeMillis() / 1000 - 3600;
        backend.store().addRunRecord(other.uid, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 1000, 400, 60, 1300);
        // This run is dated long before the group existed and is left out of the group's total.
        backend.store().addRunRecord(other.uid, "2018-01-01 00:00:00", 9000, 3000, 500, 11000);
        Bundle extras = new Bundle();
        // The group is passed as the app parses it, with groupid and createtime as JSON strings
        // matching the store's group.
        extras.putSerializable("BUNDLE1", new Gson().fromJson("{groupid:'" + group.groupid + "',createtime:'" + group.createtime + "'}",
                GroupBean.GroupDataBean.class));
        final Activity activity = RecordTests.open("RecordRankActivity", extras);
        // Two items: the user's own card and the one ranked member.
        RecordTests.waitFor(() -> ranking(activity).getAdapter().getItemCount() == 2);
        RecordTests.idle();
        RecyclerView list = ranking(activity);
        assertEquals("小红", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        // 6.00 is this member's 5000 from setUp plus the 1000 added here; the older 9000 run is
        // not counted.
        assertEquals("6.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(group.groupid, backend.lastRequest("/app/api/record.php?groupranking").param("groupid"));
    }
}

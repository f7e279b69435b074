/*
 * Drives the group live feed in Robolectric against the test backend, which setUp resets and signs
 * the seeded user into. The feed helper opens the group home with the group id, waits for its
 * header to hide, taps the live-feed entry and opens the screen that tap started. Tests add run
 * records to the store, then check row order, praise toggling against the store's praise records,
 * the empty view, and a retry after a failed refresh. closeScreens destroys every opened screen
 * after each test.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.RecordDataActivity;
import com.garberen.bean.HistoryItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.pull;
import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live feed of a group from its home: members' runs newest first, praise, the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupRealTimeDynamicActivityTest {

    private Store.User qiang;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        // A second user, so the group has a member besides the signed-in one.
        qiang = GroupScreens.user("13800000002", "阿强");
    }

    private Activity feed(Store.Group g) throws Exception {
        Bundle b = new Bundle();
        b.putString("BUNDLE1", g.groupid);
        // The group home takes the group id as a plain string under BUNDLE1, whereas the running
        // screen takes a serialized bean.
        final Activity home = GroupScreens.open("GroupInfoActivity", b);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tests treat a hidden header on the home as the sign that its data has
                // loaded.
                return home.findViewById(R.id.header_layout_info).getVisibility() == View.GONE;
            }
        });
        home.findViewById(R.id.real_time_dynamic_layout).performClick();
        // started() skips implicit intents, so this is the feed screen the tap launched; loaded()
        // then waits until no progress dialog is showing.
        Intent intent = GroupScreens.started();
        Activity feed = GroupScreens.open(intent);
        GroupScreens.loaded();
        return feed;
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void showsTheMembersRunsAndTogglesPraise() throws Exception {
        Store.Group g = GroupScreens.group(UID, "晨跑团", qiang.uid);
        // Dates the group ten days back, earlier than both runs below, which are 30 h and 2 h old.
        g.createtime = GroupScreens.daysFromNow(-10);
        // The signed-in user's 3000 m run is the older one, so the member's 2-hour-old run must
        // come first in the list.
        final Store.RunRecord older = GroupScreens.store().addRunRecord(UID, GroupRunningActivityTest.hoursAgo(30), 3000, 1200, 200, 4000);
        GroupScreens.store().addRunRecord(qiang.uid, GroupRunningActivityTest.hoursAgo(2), 5000, 1800, 300, 6000);

        Activity feed = feed(g);
        final View list = feed.findViewById(R.id.listDynamic);
        // Row 0 belongs to the member's newer run, which shows the feed is ordered newest first.
        assertEquals("阿强", ((TextView) ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        final View row = GroupScreens.row(list, "小明");
        final TextView count = (TextView) row.findViewById(R.id.tv_praisecount);
        assertEquals("0", count.getText().toString());

        // The first tap praises the run: the count goes from 0 to 1 and the store gains a praise
        // by UID; the second tap takes it back to 0 and removes the praise.
        row.findViewById(R.id.ll_praise).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(count.getText().toString());
            }
        });
        assertTrue(GroupScreens.store().discover.praiseOf(older.rid, UID) != null);
        row.findViewById(R.id.ll_praise).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(count.getText().toString());
            }
        });
        assertFalse(GroupScreens.store().discover.praiseOf(older.rid, UID) != null);

        // Tapping the run opens its record.
        row.performClick();
        Intent record = GroupScreens.started();
        // The record screen receives the run as a HistoryItemEntity under "data"; its 3000 m then
        // reads "3.00".
        assertEquals(older.rid, ((HistoryItemEntity) record.getSerializableExtra("data")).getRid());
        Activity run = Robolectric.buildActivity(RecordDataActivity.class, record).setup().get();
        assertEquals("3.00", GroupScreens.text(run, R.id.distance_text));
    }

    @Test
    public void aGroupWithoutRunsShowsTheEmptyView() throws Exception {
        Activity feed = feed(GroupScreens.group(UID, "晨跑团"));
        // With no runs added, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.group_real_time_dynamic_empty_view).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.listDynamic).getVisibility());
    }

    /** A pull on the feed fails on the server: the user can pull again and the runs come back. */
    @Test
    public void aFailedRefreshCanBePulledAgain() throws Exception {
        Store.Group g = GroupScreens.group(UID, "晨跑团", qiang.uid);
        g.createtime = GroupScreens.daysFromNow(-10);
        GroupScreens.store().addRunRecord(qiang.uid, GroupRunningActivityTest.hoursAgo(2), 5000, 1800, 300, 6000);
        Activity feed = feed(g);
        View refresh = feed.findViewById(R.id.smartRefreshDynamic);
        String key = "/app/api/record.php?grouplive";
        Backend backend = Backend.current();

        // Only the next call to this endpoint answers 500, so the second pull succeeds.
        backend.failNext(key);
        pull(refresh, 600);
        GroupScreens.loaded();
        assertEquals(500, backend.lastRequest(key).status);
        pull(refresh, 600);
        GroupScreens.loaded();
        // Three requests in total: the first load, the failed pull and the retry.
        assertEquals("the second pull asks again", 3, backend.requests(key).size());
        assertTrue(GroupScreens.texts(feed.findViewById(R.id.listDynamic)).contains("阿强"));
    }
}

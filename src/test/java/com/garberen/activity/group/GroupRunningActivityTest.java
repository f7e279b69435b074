/*
 * Opens the group running screen for one activity and checks what a member sees there. The first
 * test covers the result, ranking, newest run and praise, then the tip popup and the ranking and
 * share screens. The second checks a short run's formatting, and the third quits a seeded official
 * event through the menu. running() and hoursAgo are shared with the other group tests.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.group.GroupActivityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A running group activity: my result, ranking, newest run, menus; quitting an official event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupRunningActivityTest {

    private Store.User qiang;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        qiang = GroupScreens.user("13800000002", "阿强");
    }

    static String hoursAgo(int hours) {
        // Formats the current time minus the given hours as yyyy-MM-dd HH:mm:ss; the L suffix
        // makes the product long, so counts above about 596 hours do not overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /** The running screen as a screen opens it with the group (BUNDLE1), loaded. */
    static Activity running(Store.Group g, String activityid) throws Exception {
        // Only a second reference to the same group, not a copy.
        Store.Group copy = g;
        Bundle b = new Bundle();
        com.garberen.bean.group.GroupBean.GroupDataBean data = new com.garberen.bean.group.GroupBean.GroupDataBean();
        data.setGroupid(copy.groupid);
        data.setActivityid(activityid);
        // The running screen takes a GroupDataBean carrying both the group id and the activity id,
        // serialized under BUNDLE1.
        b.putSerializable("BUNDLE1", data);
        final Activity a = GroupScreens.open("GroupRunningActivity", b);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.header_layout_info).getVisibility() == View.GONE;
            }
        });
        return a;
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void memberSeesResultRankingAndNewestRunAndPraisesIt() throws Exception {
        // The other user owns the group and the signed-in user is a plain member, which decides
        // which buttons appear below.
        Store.Group g = GroupScreens.group(qiang.uid, "晨跑团", UID);
        // Type "1" with target "0", from a day ago to five days ahead; the screen labels it 耐力,
        // and its tip says the most total distance wins.
        Store.GroupActivity act = GroupScreens.store().addGroupActivity(g.groupid, "1", "0", GroupScreens.daysFromNow(-1), GroupScreens.daysFromNow(5));
        final Store.RunRecord his = GroupScreens.store().addRunRecord(qiang.uid, hoursAgo(2), 5000, 1800, 300, 6000);
        GroupScreens.store().addRunRecord(UID, hoursAgo(5), 3000, 1200, 200, 4000);

        final Activity a = running(g, act.activityid);
        assertEquals("跑团活动", GroupScreens.text(a, R.id.group_running_title));
        assertEquals("耐力", GroupScreens.text(a, R.id.group_running_type));
        // The signed-in user's 3000 m reads 3.00公里 and ranks 2, behind the owner's 5000 m.
        assertEquals("3.00公里", GroupScreens.text(a, R.id.group_running_my_score));
        assertEquals("2", GroupScreens.text(a, R.id.group_running_my_rank));
        assertEquals(Arrays.asList("NO.1", "阿强", "5.00公里", "NO.2", "小明", "3.00公里"),
                GroupScreens.texts(a.findViewById(R.id.group_running_rank_list)));
        // The live card shows the newest run, the owner's 2-hour-old one, not the 5-hour-old one.
        assertEquals("阿强", GroupScreens.text(a, R.id.group_running_live_name));
        // a member who is not a manager only gets the share card
        assertEquals(View.VISIBLE, a.findViewById(R.id.backLayout).getVisibility());
        // A plain member gets the share card through backLayout, while the menu button stays
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.shareButton).getVisibility());

        a.findViewById(R.id.praiseLayout).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(GroupScreens.text(a, R.id.group_running_live_praise_count));
            }
        });
        assertTrue(GroupScreens.store().discover.praiseOf(his.rid, UID) != null);

        a.findViewById(R.id.yellowQuestionMark).performClick();
        assertEquals("活动时间内，累计里程最高者获胜",
                ((TextView) GroupScreens.popup().getContentView().findViewById(R.id.tip_content)).getText().toString());

        a.findViewById(R.id.speedRankLayout).performClick();
        Intent rank = GroupScreens.started();
        assertEquals("GroupRealTimeRankActivity", GroupScreens.simpleName(rank));
        // The ranking screen receives a GroupActivityBean with the same activity id under BUNDLE1.
        assertEquals(act.activityid, ((GroupActivityBean) rank.getSerializableExtra("BUNDLE1")).getActivityid());
        a.findViewById(R.id.backLayout).performClick();
        Intent share = GroupScreens.started();
        assertEquals("GroupShareStatActivity", GroupScreens.simpleName(share));
        // ISACTIVITY is set to true when sharing from the running screen.
        assertTrue(share.getBooleanExtra("ISACTIVITY", false));
    }

    /** In a distance activity the user who ran 290 m sees 0.29公里, on the screen and in the full ranking it opens. */
    @Test
    public void aShortRunShowsItsKilometresToTheMetreInTheFullRanking() throws Exception {
        Store.Group g = GroupScreens.group(qiang.uid, "晨跑团", UID);
        Store.GroupActivity act = GroupScreens.store().addGroupActivity(g.groupid, "1", "0", GroupScreens.daysFromNow(-1), GroupScreens.daysFromNow(5));
        // A single 290 m run; the screen shows it in hundredths of a kilometre, 290 / 1000 = 0.29.
        GroupScreens.store().addRunRecord(UID, hoursAgo(5), 290, 120, 20, 400);

        Activity a = running(g, act.activityid);
        assertEquals("0.29公里", GroupScreens.text(a, R.id.group_running_my_score));
        a.findViewById(R.id.speedRankLayout).performClick();
        final View list = GroupScreens.open(GroupScreens.started()).findViewById(R.id.base_recycler_view);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("小明");
            }
        });
        // Exactly two texts: in a distance activity the full ranking lists kilometres, not the
        // times the race ranking shows.
        assertEquals(Arrays.asList("小明", "0.29公里"), GroupScreens.texts(list));
    }

    @Test
    public void signedUpUserQuitsAnOfficialEventBeforeItStarts() throws Exception {
        // Group "1" and activity "1" come from the store's seed; enrolling UID first puts the user
        // in the signed-up state this test needs.
        final Store.GroupActivity event = GroupScreens.store().groupActivities.get("1");
        event.enrolled.add(UID);
        final Activity a = running(GroupScreens.store().group("1"), "1");
        assertEquals("春季线上马拉松", GroupScreens.text(a, R.id.group_running_title));
        assertEquals("赛事进度", GroupScreens.text(a, R.id.group_running_title_progress));

        // For this event the menu button opens a popup whose third option quits.
        a.findViewById(R.id.shareButton).performClick();
        View menu = GroupScreens.popup().getContentView();
        assertEquals("退出赛事", ((TextView) menu.findViewById(R.id.tv_option_three)).getText().toString());
        menu.findViewById(R.id.tv_option_three).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !event.enrolled.contains(UID);
            }
        });
        // The store change can come before the toast and finish on the main looper, so idle lets
        // those run.
        GroupScreens.idle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(event.enrolled.contains(UID));
    }
}

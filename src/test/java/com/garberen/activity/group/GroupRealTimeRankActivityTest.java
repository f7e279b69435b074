/*
 * Checks the race ranking opened from the running screen: a 5000 m race, three members' runs, and
 * the list once its request answers. The ranking lists only runs of at least the race distance,
 * fastest first. The 5200 m run in 1500 s shows as 25分0秒 ahead of the 5000 m run in 1800 s at
 * 30分0秒, and the 3000 m run is left out.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.view.View;

import com.garberen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;

/** The real-time ranking of a race: least time over the distance first, slower runs after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupRealTimeRankActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void ranksTheQualifyingRunsByTime() throws Exception {
        GroupScreens.signIn();
        Store.User qiang = GroupScreens.user("13800000002", "阿强");
        Store.User hua = GroupScreens.user("13800000003", "阿花");
        Store.Group g = GroupScreens.group(UID, "晨跑团", qiang.uid, hua.uid);
        // Type "0" with target "5000", from two days ago to two days ahead, so all three runs (3
        // to 5 hours old) fall inside the race.
        Store.GroupActivity race = GroupScreens.store().addGroupActivity(g.groupid, "0", "5000", GroupScreens.daysFromNow(-2), GroupScreens.daysFromNow(2));
        GroupScreens.store().addRunRecord(qiang.uid, GroupRunningActivityTest.hoursAgo(3), 5200, 1500, 300, 6000);
        GroupScreens.store().addRunRecord(UID, GroupRunningActivityTest.hoursAgo(4), 5000, 1800, 300, 6000);
        GroupScreens.store().addRunRecord(hua.uid, GroupRunningActivityTest.hoursAgo(5), 3000, 900, 200, 4000);

        Activity running = GroupRunningActivityTest.running(g, race.activityid);
        running.findViewById(R.id.speedRankLayout).performClick();
        final Activity rank = GroupScreens.open(GroupScreens.started());
        final View list = rank.findViewById(R.id.base_recycler_view);
        // Waits for the signed-in user's row, because the list fills only after its request
        // answers.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("小明");
            }
        });
        assertEquals(Arrays.asList("阿强", "25分0秒", "小明", "30分0秒"), GroupScreens.texts(list));
    }
}

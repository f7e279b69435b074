/*
 * Checks a group's past-activity list, reached from the group home. Two ended activities are
 * seeded, and the test waits for both to load. The newer one (ending 7 days ago rather than 18)
 * must be listed first. Tapping that row must start the running screen, carrying a bean with the
 * same activity id.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberen.R;
import com.garberen.bean.group.GroupActivityBean;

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

/** A group's past activities from its home; a row opens that activity's running screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupHistoricalActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void listsEndedActivitiesNewestFirstAndOpensOne() throws Exception {
        GroupScreens.signIn();
        Store.Group g = GroupScreens.group(UID, "晨跑团");
        GroupScreens.store().addGroupActivity(g.groupid, "0", "10000", GroupScreens.daysFromNow(-20), GroupScreens.daysFromNow(-18));
        // last is kept because the final assertion compares the opened activity's id with this
        // newer record.
        Store.GroupActivity last = GroupScreens.store().addGroupActivity(g.groupid, "3", "0", GroupScreens.daysFromNow(-9), GroupScreens.daysFromNow(-7));

        Bundle b = new Bundle();
        b.putString("BUNDLE1", g.groupid);
        final Activity home = GroupScreens.open("GroupInfoActivity", b);
        // The home counts as loaded once header_layout_info turns GONE, and only then is the
        // history entry clicked.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.header_layout_info).getVisibility() == View.GONE;
            }
        });
        home.findViewById(R.id.history_layout).performClick();
        final Activity history = GroupScreens.open(GroupScreens.started());
        final View list = history.findViewById(R.id.base_recycler_view);
        // The test waits for the older activity's title, which belongs to the bottom row, so both
        // rows are in place before the order is read.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("10公里竞速排名赛");
            }
        });
        java.util.List<String> texts = GroupScreens.texts(list);
        // Index 3 is taken as the second row's title, which only works while each row contributes
        // exactly three texts before the next row's title.
        assertEquals(Arrays.asList("步数排名赛", "10公里竞速排名赛"), Arrays.asList(texts.get(0), texts.get(3)));

        // The click goes to the row's group_activity_normal_layout rather than the row itself,
        // because that child opens the running screen.
        GroupScreens.row(list, "步数排名赛").findViewById(R.id.group_activity_normal_layout).performClick();
        Intent running = GroupScreens.started();
        assertEquals("GroupRunningActivity", GroupScreens.simpleName(running));
        // The running screen receives the activity as a serialized GroupActivityBean in BUNDLE2,
        // and its id must match the newer seeded activity.
        assertEquals(last.activityid, ((GroupActivityBean) running.getSerializableExtra("BUNDLE2")).getActivityid());
    }
}

/*
 * Signs in, opens the home page of a group the user manages, and creates a race through the create
 * screen's pickers. The type and time pickers are dialogs read through the latest one shown, so
 * each wheel has to be set before that dialog is confirmed. The test checks the toast for a
 * missing start time, the race the backend stores, and that the group home then shows it.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.widght.wheel.views.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A manager creates a race from the group home with the type and date-time pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupActivityCreateActivityTest {

    private static WheelView wheel(int id) {
        // Reads the wheel from the most recently shown dialog, so it is valid only while the
        // picker that was just opened is showing.
        return (WheelView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void managerCreatesARaceAndTheGroupHomeShowsIt() throws Exception {
        GroupScreens.signIn();
        final Store.Group group = GroupScreens.group(UID, "晨跑团");
        Bundle b = new Bundle();
        b.putString("BUNDLE1", group.groupid);
        final Activity home = GroupScreens.open("GroupInfoActivity", b);
        // Waits for the group home to finish loading and show the create-race entry before
        // clicking it.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.group_create_activity_text).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.group_create_activity_text).performClick();
        Activity create = GroupScreens.open(GroupScreens.started());

        create.findViewById(R.id.group_activity_type_layout).performClick();
        // Item 4 on the second wheel is the 5 km race type, which is stored as type "0" with param
        // "5000".
        wheel(R.id.wheel_second).setCurrentItem(4);
        GroupScreens.pickerConfirm();
        assertEquals("5公里竞速", GroupScreens.text(create, R.id.group_activity_type_text));

        create.findViewById(R.id.group_activity_submit).performClick();
        // Submitting before a start time is chosen only shows a toast.
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.group_activity_start_layout).performClick();
        // The start picker is confirmed at its default, and the end picker's first wheel is moved
        // by one so the end falls after the start.
        GroupScreens.pickerConfirm();
        create.findViewById(R.id.group_activity_end_layout).performClick();
        wheel(R.id.wheel_first).setCurrentItem(1);
        GroupScreens.pickerConfirm();
        ((EditText) create.findViewById(R.id.group_activity_desc_edit)).setText("周末一起跑五公里");
        create.findViewById(R.id.group_activity_submit).performClick();

        // The store already holds one group activity, so a count of 2 means the new race has been
        // saved; it gets id 2001.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.store().groupActivities.size() == 2;
            }
        });
        Store.GroupActivity made = GroupScreens.store().groupActivities.get("2001");
        assertEquals(group.groupid, made.groupid);
        assertEquals("0", made.type);
        assertEquals("5000", made.param);
        assertEquals("周末一起跑五公里", made.activitydes);
        assertTrue(made.endtime > made.starttime);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.running_layout).getVisibility() == View.VISIBLE;
            }
        });
        // The group home shows the new race under its type name followed by 排名赛, and the create
        // screen has finished.
        assertEquals("5公里竞速排名赛", GroupScreens.text(home, R.id.stat_text_one));
        assertTrue(create.isFinishing());
    }
}

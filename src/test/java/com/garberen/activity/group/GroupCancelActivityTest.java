/*
 * Checks that a manager can cancel a group activity that has not started yet. The flow goes from
 * the running screen's share button to the popup's second option, then to the cancel screen. On
 * that screen an empty reason is rejected with a toast, and a filled reason returns to the group
 * home. The test then reads the store's own activity object to confirm it is marked cancelled and
 * holds the typed reason.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A manager cancels an activity that has not started, from the running screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupCancelActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void managerCancelsWithAReasonAndReturnsToTheGroup() throws Exception {
        GroupScreens.signIn();
        Store.Group g = GroupScreens.group(UID, "晨跑团");
        // The activity begins one day from now, so it counts as not started. act is the store's
        // record itself, which the final assertions read back after the screen submits.
        final Store.GroupActivity act = GroupScreens.store().addGroupActivity(g.groupid, "0", "5000", GroupScreens.daysFromNow(1), GroupScreens.daysFromNow(3));

        // The running screen is opened through the helper in GroupRunningActivityTest, so both
        // tests reach that screen the same way.
        Activity running = GroupRunningActivityTest.running(g, act.activityid);
        assertEquals(View.VISIBLE, running.findViewById(R.id.shareButton).getVisibility());
        // For a manager, the share button opens the popup menu whose second entry is the cancel
        // option.
        running.findViewById(R.id.shareButton).performClick();
        View menu = GroupScreens.popup().getContentView();
        assertEquals("取消活动", ((TextView) menu.findViewById(R.id.tv_option_two)).getText().toString());
        menu.findViewById(R.id.tv_option_two).performClick();
        Activity cancel = GroupScreens.open(GroupScreens.started());

        // Submitting with the reason box still empty must stop at the toast and start nothing.
        // Only the second submit below is expected to leave the screen.
        cancel.findViewById(R.id.group_cancel_submit).performClick();
        assertEquals("请先填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.group_cancel_reason_edit)).setText("天气原因");
        cancel.findViewById(R.id.group_cancel_submit).performClick();
        // A successful cancel lands on the group home and passes the group id in the BUNDLE1
        // extra.
        Intent home = GroupScreens.started();
        assertEquals("GroupInfoActivity", GroupScreens.simpleName(home));
        assertEquals(g.groupid, home.getStringExtra("BUNDLE1"));
        assertTrue(act.cancelled);
        assertEquals("天气原因", act.reason);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}

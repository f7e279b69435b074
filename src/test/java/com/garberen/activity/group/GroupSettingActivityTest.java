/*
 * Covers the settings screen opened from a group home through GroupScreens.homeAndSettings, which
 * returns the home and the settings screen together. The owner uploads an avatar through a gallery
 * result, renames the group, turns approval off and saves, after which the home reloads. A member
 * cancels and then confirms quitting, and an owner disbands so that both screens finish. Each test
 * reads the store to confirm the change on the backend before checking the toast.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.api.PendingRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group settings from the group home: edit with avatar and approval switch, quit, disband. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupSettingActivityTest {

    private Store.User other;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        // The second user is the member or the owner, depending on the test.
        other = GroupScreens.user("13800000002", "阿强");
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void managerChangesNameAvatarAndApprovalAndSaves() throws Exception {
        final Store.Group g = GroupScreens.group(UID, "晨跑团", other.uid);
        Activity[] screens = GroupScreens.homeAndSettings(g);
        Activity settings = screens[1];
        // The owner sees 解散跑团 on the quit button, and approval starts switched on.
        assertEquals("跑团号：" + g.groupid, GroupScreens.text(settings, R.id.text_group_id));
        assertEquals("解散跑团", GroupScreens.text(settings, R.id.text_quit));
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_invite)).isChecked());

        // The logo tap opens the photo popup; item_photo_pic asks for the gallery, which pickPhoto
        // answers with a 64×64 PNG.
        settings.findViewById(R.id.image_logo_bg).performClick();
        GroupScreens.popup().getContentView().findViewById(R.id.item_photo_pic).performClick();
        GroupScreens.pickPhoto(settings);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload is done once the store holds the file; loaded() then waits out the
                // progress dialog.
                return GroupScreens.store().images.containsKey("group_1.png");
            }
        });
        GroupScreens.loaded();
        ((EditText) settings.findViewById(R.id.input_group_name)).setText("晨跑俱乐部");
        ((CompoundButton) settings.findViewById(R.id.switch_invite)).setChecked(false);
        settings.findViewById(R.id.text_save).performClick();
        // Saving is asynchronous, so the test waits for the new name; the unchecked switch is
        // stored as needapprove "0".
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "晨跑俱乐部".equals(g.name);
            }
        });
        assertEquals("0", g.needapprove);
        assertTrue(g.headpic.endsWith("image=group_1.png"));
        GroupScreens.idle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // The refresh broadcast reloads the group home.
        PendingRequests.finish();
        // The home has reloaded after the broadcast and shows the new name.
        assertEquals("晨跑俱乐部", GroupScreens.text(screens[0], R.id.group_name_text));
    }

    @Test
    public void memberQuitsAfterConfirming() throws Exception {
        final Store.Group g = GroupScreens.group(other.uid, "夜跑团", UID);
        Activity settings = GroupScreens.homeAndSettings(g)[1];
        assertEquals("退出跑团", GroupScreens.text(settings, R.id.text_quit));
        // For a member the save button is hidden and the bottom text reads 退出跑团.
        assertEquals(View.GONE, settings.findViewById(R.id.text_save).getVisibility());

        settings.findViewById(R.id.text_quit).performClick();
        // Cancelling leaves the membership in place; only the confirmed second attempt removes
        // UID.
        GroupScreens.cancel();
        assertTrue(g.members.contains(UID));
        settings.findViewById(R.id.text_quit).performClick();
        GroupScreens.confirm();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !g.members.contains(UID);
            }
        });
        GroupScreens.idle();
        assertEquals("退团成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void ownerDisbandsAndTheGroupHomeCloses() throws Exception {
        final Store.Group g = GroupScreens.group(UID, "晨跑团", other.uid);
        Activity[] screens = GroupScreens.homeAndSettings(g);
        screens[1].findViewById(R.id.text_quit).performClick();
        GroupScreens.confirm();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Disbanding deletes the group from the store, so the lookup returns null.
                return GroupScreens.store().group(g.groupid) == null;
            }
        });
        GroupScreens.idle();
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        // After disbanding, both the home and the settings screen are finishing.
        assertTrue(screens[0].isFinishing());
        assertTrue(screens[1].isFinishing());
    }
}

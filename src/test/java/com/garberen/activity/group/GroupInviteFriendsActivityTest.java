/*
 * Checks that a manager can invite friends from the group settings. The expected list is built
 * from the store's follows: every user the signed-in user follows who is not already a member,
 * each paired with the 邀请 button text. Inviting one friend goes through a confirm dialog. The
 * button must then read 已邀请, and the newest stored invitation must name that friend, the manager
 * and the group.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Inviting friends from the settings: friends not yet in the group, confirm, 已邀请. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupInviteFriendsActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void managerInvitesAFriendWhoIsNotAMember() throws Exception {
        GroupScreens.signIn();
        final Store.User qiang = GroupScreens.user("13800000002", "阿强");
        Store.User hua = GroupScreens.user("13800000003", "阿花");
        // hua is made a member, so although both users are followed only qiang should be offered.
        Store.Group group = GroupScreens.group(UID, "晨跑团", hua.uid);
        GroupScreens.store().addFollow(UID, qiang.uid);
        GroupScreens.store().addFollow(UID, hua.uid);

        // homeAndSettings returns the group home and the settings screen, and index 1 is the
        // settings screen used here.
        Activity settings = GroupScreens.homeAndSettings(group)[1];
        settings.findViewById(R.id.layout_group_invite).performClick();
        final Activity invite = GroupScreens.open(GroupScreens.started());
        final View list = invite.findViewById(R.id.base_recycler_view);
        // The wait is on the friend's nickname appearing, so the list is loaded before it is
        // compared as a whole.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("阿强");
            }
        });
        // Every user the manager follows who is not a member (the seeded follows too), not 阿花.
        List<String> friends = new ArrayList<>();
        for (Store.Follow f : GroupScreens.store().follows) {
            // Only follows made by UID count, and any followed user who is a member is skipped.
            // That skip is what drops hua.
            if (f.uid.equals(UID) && !group.members.contains(f.fid)) {
                // Each friend row is expected to read as the nickname followed by the invite
                // button text, in the same order as the store's follows.
                friends.addAll(Arrays.asList(GroupScreens.store().user(f.fid).nickname, "邀请"));
            }
        }
        assertEquals(friends, GroupScreens.texts(list));
        assertFalse(friends.contains("阿花"));

        final TextView button = (TextView) GroupScreens.row(list, "阿强").findViewById(R.id.group_state_button);
        button.performClick();
        // The invite click opens a confirm dialog, and only confirming it sends the invitation.
        GroupScreens.confirm();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已邀请".equals(button.getText().toString());
            }
        });
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        List<Store.GroupInvitation> invitations = GroupScreens.store().groupInvitations;
        // The new invitation is expected at the end of the list, so the last entry is the one
        // checked.
        Store.GroupInvitation inv = invitations.get(invitations.size() - 1);
        assertEquals(qiang.uid, inv.uid);
        assertEquals(UID, inv.manageruid);
        assertEquals(group.groupid, inv.groupid);
    }
}

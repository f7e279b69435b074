package com.garberen.activity.group;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting friends from the settings: friends not yet in the group, confirm, 已邀请. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupInviteFriendsActivityTest {

    @Test
    public void managerInvitesAFriendWhoIsNotAMember() throws Exception {
        GroupScreens.signIn();
        final Store.User qiang = GroupScreens.user("13800000002", "阿强");
        Store.User hua = GroupScreens.user("13800000003", "阿花");
        Store.Group group = GroupScreens.group(UID, "晨跑团", hua.uid);
        GroupScreens.store().addFollow(UID, qiang.uid);
        GroupScreens.store().addFollow(UID, hua.uid);

        Activity settings = GroupScreens.homeAndSettings(group)[1];
        settings.findViewById(R.id.layout_group_invite).performClick();
        final Activity invite = GroupScreens.open(GroupScreens.started());
        final View list = invite.findViewById(R.id.base_recycler_view);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("阿强");
            }
        });
        assertEquals(Arrays.asList("阿强", "邀请"), GroupScreens.texts(list));

        final TextView button = (TextView) GroupScreens.row(list, "阿强").findViewById(R.id.group_state_button);
        button.performClick();
        GroupScreens.confirm();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已邀请".equals(button.getText().toString());
            }
        });
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        Store.GroupInvitation inv = GroupScreens.store().groupInvitations.get(0);
        assertEquals(qiang.uid, inv.uid);
        assertEquals(UID, inv.manageruid);
        assertEquals(group.groupid, inv.groupid);
    }
}

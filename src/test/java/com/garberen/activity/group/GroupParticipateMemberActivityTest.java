/*
 * Checks the member list opened from the group home. Leaders come first under a heading, with the
 * owner among them, followed by the regular members under a heading with their count. Each person
 * row shows the nickname and "ID:" plus the uid. Tapping a member row must open that user's
 * personal home page, passing the uid.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/** The members of a group from its home: leaders, then members; a tap opens the homepage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupParticipateMemberActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void listsLeadersAndMembersAndOpensAMembersHomepage() throws Exception {
        GroupScreens.signIn();
        Store.User qiang = GroupScreens.user("13800000002", "阿强");
        Store.User hua = GroupScreens.user("13800000003", "阿花");
        Store.Group group = GroupScreens.group(UID, "晨跑团", qiang.uid, hua.uid);
        // qiang is added to the leaders as well, so hua is left as the only regular member.
        group.leaders.add(qiang.uid);

        Bundle b = new Bundle();
        b.putString("BUNDLE1", group.groupid);
        final Activity home = GroupScreens.open("GroupInfoActivity", b);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.header_layout_info).getVisibility() == View.GONE;
            }
        });
        // The members screen is reached from the home's sport_layout once the home has loaded.
        home.findViewById(R.id.sport_layout).performClick();
        final Activity members = GroupScreens.open(GroupScreens.started());
        final View list = members.findViewById(R.id.base_recycler_view);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list).contains("阿花");
            }
        });
        // The expected order is the leader heading, the owner and qiang, then the member heading
        // with its count of one, then hua. Each person row reads nickname then "ID:" plus uid.
        assertEquals(Arrays.asList("团长", "小明", "ID:" + UID, "阿强", "ID:" + qiang.uid, "团员(1)", "阿花", "ID:" + hua.uid),
                GroupScreens.texts(list));

        GroupScreens.row(list, "阿花").performClick();
        Intent page = GroupScreens.started();
        assertEquals("com.garberen.activity.me.PersonalHomePageActivity", page.getComponent().getClassName());
        // The home page is started by full class name, and the tapped member's uid is passed in
        // the homepage_uid extra.
        assertEquals(hua.uid, page.getStringExtra("homepage_uid"));
    }
}

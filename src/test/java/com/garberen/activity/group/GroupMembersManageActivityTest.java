/*
 * Checks the member management screen that opens from the group settings. setUp makes a group
 * owned by the signed-in user with two members, and manage() opens the screen and waits for the
 * list. One test promotes a member to leader and removes another through each row's popup menu,
 * checking the group in the store after each step. The other test searches by nickname and expects
 * a single row.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Members management from the settings: make a leader, kick a member, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupMembersManageActivityTest {

    private Store.User qiang;
    private Store.User hua;
    /**
     * The group owned by UID with qiang and hua as members, shared with the assertions that read
     * leaders and members after each action.
     */
    private Store.Group group;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        qiang = GroupScreens.user("13800000002", "阿强");
        hua = GroupScreens.user("13800000003", "阿花");
        group = GroupScreens.group(UID, "晨跑团", qiang.uid, hua.uid);
    }

    /**
     * Opens settings from the group home, then the manage screen from its layout_manage_members
     * entry. It waits for hua, the last member, so every row is present before a test reads them.
     */
    private Activity manage() throws Exception {
        Activity settings = GroupScreens.homeAndSettings(group)[1];
        settings.findViewById(R.id.layout_manage_members).performClick();
        final Activity manage = GroupScreens.open(GroupScreens.started());
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(list(manage)).contains("阿花");
            }
        });
        return manage;
    }

    private static View list(Activity a) {
        return a.findViewById(R.id.base_recycler_view);
    }

    /**
     * Opens the popup from the matching row's iv_menu and clicks the given button in it. This only
     * works for rows that show the menu, which the owner's row does not.
     */
    private static void menu(Activity a, String nickname, int button) {
        GroupScreens.row(list(a), nickname).findViewById(R.id.iv_menu).performClick();
        GroupScreens.popup().getContentView().findViewById(button).performClick();
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void ownerMakesALeaderAndKicksAMember() throws Exception {
        final Activity a = manage();
        // Rows read as nickname then role: the owner first, then the two members.
        assertEquals(Arrays.asList("小明", "创建者", "阿强", "团员", "阿花", "团员"), GroupScreens.texts(list(a)));
        assertEquals(View.GONE, GroupScreens.row(list(a), "小明").findViewById(R.id.iv_menu).getVisibility());

        // In the member menu, action_sheet_confirm makes the member a leader. The row's role
        // changes to 团长 and the store's leaders list gains qiang.
        menu(a, "阿强", R.id.action_sheet_confirm);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(GroupScreens.row(list(a), "阿强")).contains("团长");
            }
        });
        assertTrue(group.leaders.contains(qiang.uid));

        // action_sheet_cancel removes the member. The row disappears and the store's members list
        // no longer holds hua.
        menu(a, "阿花", R.id.action_sheet_cancel);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GroupScreens.texts(list(a)).contains("阿花");
            }
        });
        assertFalse(group.members.contains(hua.uid));
    }

    @Test
    public void searchFindsAMemberByNickname() throws Exception {
        final Activity a = manage();
        EditText search = (EditText) a.findViewById(R.id.search_edit);
        search.setText("阿花");
        // The search runs from the keyboard's search action on the edit box, so onEditorAction is
        // called after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GroupScreens.texts(list(a)).contains("阿强");
            }
        });
        assertEquals(Arrays.asList("阿花", "团员"), GroupScreens.texts(list(a)));
    }
}

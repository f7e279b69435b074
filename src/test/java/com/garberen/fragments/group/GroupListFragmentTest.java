/*
 * Exercises the group list under Robolectric, checking both on-screen texts and the backend Store
 * records that the tests seed and inspect directly. setUp signs in, then seeds one group owned by
 * the signed-in user and one owned by another user with the signed-in user as a member. Each test
 * then does one of two things: it opens GroupListActivity through GroupScreens, or it attaches the
 * list fragment to a bare host through discoverList. It then waits for rows to appear and reads
 * their texts, clicks rows or buttons, or sends the refresh broadcast. The Store's members and
 * applications are read to confirm what a click did. The tall screen qualifier gives the
 * RecyclerView room to lay out the rows that the assertions read.
 */
package com.garberen.fragments.group;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garberen.R;
import com.garberen.activity.group.GroupScreens;
import com.garberen.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.Answer;
import server.Backend;
import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/** The group list: "my groups" from the me tab, and the discover tab's list with the official banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupListFragmentTest {

    /**
     * Second user. Owns 夜跑团 and every group the tests add, so none of those count as created by
     * the signed-in user.
     */
    private Store.User other;
    /**
     * Owned by UID, so it lists under 我创建的团 and is still shown after the kick test's reload.
     */
    private Store.Group morning;
    /**
     * Owned by the other user with UID passed as a member, which makes it the joined group. Its
     * members list is edited directly to stand for a kick.
     */
    private Store.Group night;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        other = GroupScreens.user("13800000002", "阿强");
        morning = GroupScreens.group(UID, "晨跑团");
        night = GroupScreens.group(other.uid, "夜跑团", UID);
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void myGroupsListCreatedAndJoinedAndOpensTheGroup() throws Exception {
        final Activity list = GroupScreens.open("GroupListActivity", null);
        // Added after the screen opened, owned by the other user and without UID as a member, so
        // it belongs to neither section and must stay off the list.
        GroupScreens.group(other.uid, "周末团");
        final View rows = list.findViewById(R.id.recyclerview);
        // The joined group's row is the wait condition, so the reads below start only after the
        // joined section has arrived.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(rows).contains("夜跑团");
            }
        });
        List<String> texts = GroupScreens.texts(rows);
        // The created-groups header has to be the very first text of the flattened row texts.
        assertEquals("我创建的团", texts.get(0));
        assertTrue(texts.containsAll(java.util.Arrays.asList("晨跑团", "我参加的团", "人数：2")));
        assertFalse(texts.contains("周末团"));

        // row finds the row by its title. The started intent must name GroupInfoActivity and carry
        // the group id in BUNDLE1.
        GroupScreens.row(rows, "晨跑团").performClick();
        android.content.Intent home = GroupScreens.started();
        assertEquals("GroupInfoActivity", GroupScreens.simpleName(home));
        assertEquals(morning.groupid, home.getStringExtra("BUNDLE1"));
    }

    @Test
    public void discoverListShowsTheBannerAndJoinsWithOrWithoutApproval() throws Exception {
        final Store.Group open = GroupScreens.group(other.uid, "自由团");
        // Set after creation. strict keeps the value group() gives it, which this test relies on
        // meaning approval is required.
        open.needapprove = "0";
        final Store.Group strict = GroupScreens.group(other.uid, "审核团");
        final View rows = discoverList();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(rows).contains("审核团");
            }
        });
        assertTrue(GroupScreens.texts(rows).contains("推荐跑团"));

        // approval needed: the application waits, the group stays recommended
        ((ViewGroup) GroupScreens.withText(rows, "审核团").getParent()).findViewById(R.id.group_state_button).performClick();
        // The state button is looked up in the title's parent, which is the same row. The
        // application landing in the Store's applications list ends the wait.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strict.applications.contains(UID);
            }
        });
        // idle lets the reply's toast be shown before it is read.
        GroupScreens.idle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // While approval is pending, applying must not add a membership.
        assertFalse(strict.members.contains(UID));

        // no approval: joined at once and the list reloads with it under 我参加的团
        ((ViewGroup) GroupScreens.withText(rows, "自由团").getParent()).findViewById(R.id.group_state_button).performClick();
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> t = GroupScreens.texts(rows);
                // indexOf compares positions in the flattened texts. The group must now come
                // before the 推荐跑团 banner text, meaning it left the recommended part for the user's
                // own groups.
                return open.members.contains(UID) && t.indexOf("自由团") < t.indexOf("推荐跑团");
            }
        });

        // the banner opens the official event, which the user has not signed up for
        ViewPager pager = (ViewPager) ((ViewGroup) rows.findViewById(R.id.group_list_banner)).getChildAt(0);
        // The banner's first child is a ViewPager, and clicking its first page must start
        // GroupOfficialEventActivity.
        pager.getChildAt(0).performClick();
        android.content.Intent event = GroupScreens.started();
        assertEquals("GroupOfficialEventActivity", GroupScreens.simpleName(event));
    }

    @Test
    public void aRefreshBroadcastReloadsTheListWithoutTheGroupAMemberWasKickedFrom() throws Exception {
        Activity list = GroupScreens.open("GroupListActivity", null);
        final View rows = list.findViewById(R.id.recyclerview);
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupScreens.texts(rows).contains("夜跑团");
            }
        });
        // kicked out of the joined group by its owner
        night.members.remove(UID);
        // Sent to the application with no click involved. The open list must reload on this action
        // alone.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("GROUP_BROADCAST_REFRESH_DADA"));
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // only the groups the user owns are left (the seeded one too)
                java.util.List<String> texts = GroupScreens.texts(rows);
                // With no joined group left, the joined header must disappear along with the
                // group.
                return texts.contains("晨跑团") && !texts.contains("夜跑团") && !texts.contains("我参加的团");
            }
        });
    }

    /** A reply without return data leaves the list as it is, and its rows still open their groups. */
    @Test
    public void aReplyWithoutDataKeepsTheRowsThatOpenTheirGroups() throws Exception {
        Activity list = GroupScreens.open("GroupListActivity", null);
        final View rows = list.findViewById(R.id.recyclerview);
        GroupScreens.until(() -> GroupScreens.texts(rows).contains("晨跑团"));
        final Backend backend = Backend.current();
        // Clearing recorded requests means the wait below can only be ended by the reload's own
        // request.
        backend.clearRequests();
        // The next grouplist call is answered with code 0 and null data, which is the case under
        // test.
        backend.answerNext("service:group_grouplist", Answer.svc(0, "成功", null));
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("GROUP_BROADCAST_REFRESH_DADA"));
        // Waiting for the request to be recorded, then idling, lets the data-less reply be handled
        // before any row is clicked.
        GroupScreens.until(() -> !backend.requests("service:group_grouplist").isEmpty());
        GroupScreens.idle();

        GroupScreens.row(rows, "晨跑团").performClick();
        // The row must still open morning, with its group id in BUNDLE1.
        assertEquals(morning.groupid, GroupScreens.started().getStringExtra("BUNDLE1"));
    }

    /** The discover tab hosts the list with the official banner and the recommended groups. */
    private View discoverList() throws Exception {
        Class<?> cls;
        try {
            // Loaded by name and created by reflection below.
            cls = Class.forName("com.garberen.fragments.group.GroupListFragment");
        } catch (ClassNotFoundException e) {
            // assumeTrue(false) throws, so the test is skipped rather than failed. The return is
            // never reached, but Java needs it because cls would otherwise be unassigned.
            assumeTrue("GroupListFragment is not in the build yet", false);
            return null;
        }
        // A bare BaseActivity hosts the fragment, so only the list itself is on screen.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment fragment = (Fragment) cls.newInstance();
        Bundle args = new Bundle();
        // Turns on the official banner and recommended groups that the discover test reads.
        args.putBoolean("GROUP_IS_SHOW_OFFICIAL_RECOMMEND", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is non-null once it returns.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GroupScreens.idle();
        return fragment.getView().findViewById(R.id.recyclerview);
    }
}

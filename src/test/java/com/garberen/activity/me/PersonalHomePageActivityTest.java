/*
 * Tests another user's homepage and the follow and fans lists reached from it, signed in as the
 * seeded user against the shared backend. Each screen is opened with an intent whose
 * "homepage_uid" extra names the user whose page it is. The tests tap follow and unfollow buttons,
 * confirm the dialogs these open, and wait for both the button text and the backend store's follow
 * records to change. The follows test also counts the backend's list requests to see the list
 * reload. The fans test reads each row's name and icon visibility to check how the signed-in user
 * relates to each fan.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Another user's homepage: follow and unfollow, and from it his follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = backend();
        app = RuntimeEnvironment.getApplication();
        signIn(backend, Store.SEED_UID);
    }

    /**
     * Every screen here reads the user to show from the "homepage_uid" extra, so this one helper
     * builds the intent for all three.
     */
    private static Intent of(String uid) {
        return new Intent().putExtra("homepage_uid", uid);
    }

    @Test
    public void followsAndUnfollowsFromTheHomepage() throws Exception {
        final Activity page = open("com.garberen.activity.me.PersonalHomePageActivity", of("20003"));
        final TextView button = page.findViewById(R.id.follow_button);
        // The nickname is loaded asynchronously, so the test waits for it before checking the
        // button and the count.
        waitFor("the homepage", () -> "大力".equals(((TextView) page.findViewById(R.id.home_nickname)).getText().toString()));
        assertEquals(page.getString(R.string.follow), button.getText().toString());
        // User 20003 follows one user in the seeded store, shown as "1".
        assertEquals("1", ((TextView) page.findViewById(R.id.home_follow_count)).getText().toString());

        button.performClick();
        waitFor("the follow", () -> page.getString(R.string.followed).equals(button.getText().toString()));
        // The store must now hold a follow from the seeded user to 20003, not only the changed
        // button text.
        assertNotNull(backend.store().follow(Store.SEED_UID, "20003"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Tapping an already-followed button asks for confirmation; unfollowing happens only after
        // bt_confirm is clicked.
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitFor("the unfollow", () -> page.getString(R.string.follow).equals(button.getText().toString()));
        assertNull(backend.store().follow(Store.SEED_UID, "20003"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

        // Clears the intents recorded so far, so the next read returns the one started by the
        // follow-count tap.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.home_follow_layout).performClick();
        Intent follows = shadowOf(app).getNextStartedActivity();
        assertEquals("com.garberen.activity.me.GuestFollowActivity", follows.getComponent().getClassName());
        // The follows screen receives the same uid, so it lists 20003's follows.
        assertEquals("20003", follows.getStringExtra("homepage_uid"));
    }

    @Test
    public void followsBackFromAnotherUsersFollows() throws Exception {
        Activity activity = open("com.garberen.activity.me.GuestFollowActivity", of("20002"));
        final ListView list = activity.findViewById(R.id.guest_follow_listview);
        // User 20002 follows two users in the seeded store; the first row is 大力, the 20003 of the
        // test above.
        waitFor("his follows", () -> list.getAdapter().getCount() == 2);
        assertEquals("大力", FriendActivityTest.name(list, 0));

        // getView with a null convertView builds a fresh row for position 0, and its iv_add button
        // starts the follow.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_dialog_confirm_button).performClick();

        waitFor("the follow", () -> backend.store().follow(Store.SEED_UID, "20003") != null);
        // The hisfollow list is requested twice, once on opening and once after the follow, and
        // the list still holds two rows.
        waitFor("the reload", () -> backend.requests("/app/api/follow.php?hisfollow").size() == 2
                && list.getAdapter().getCount() == 2);
    }

    @Test
    public void anotherUsersFansShowMyRelationToEach() throws Exception {
        Activity activity = open("com.garberen.activity.me.GuestFansActivity", of("20001"));
        final ListView list = activity.findViewById(R.id.fans_listview);
        // User 20001 has two fans in the seeded store, 小雨 first and then the signed-in 小明.
        waitFor("his fans", () -> list.getAdapter().getCount() == 2);
        assertEquals("小雨", FriendActivityTest.name(list, 0));
        assertEquals("小明", FriendActivityTest.name(list, 1));
        // I follow 小雨 (the unfollow icon); the other fan is me (no icon)
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add).getVisibility());
        // The row for the signed-in user hides the icon, since nobody can follow himself.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_add).getVisibility());
    }
}

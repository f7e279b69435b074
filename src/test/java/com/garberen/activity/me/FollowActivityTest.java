/*
 * Opens the follow-list screen by class name with the seed user signed in and waits for its two
 * follows. It unfollows the second one through the confirm dialog. It then checks that the list
 * reloads with one row and that the backend no longer has that follow.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garberen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My follows on their own screen (nothing in the app starts it): the list and an unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void listsFollowsAndUnfollows() throws Exception {
        Backend backend = backend();
        signIn(backend, Store.SEED_UID);
        Activity activity = open("com.garberen.activity.me.FollowActivity", new Intent());
        final ListView follows = activity.findViewById(R.id.follow_listview);
        waitFor("the follows", () -> follows.getAdapter().getCount() == 2);
        assertEquals("小雨", FriendActivityTest.name(follows, 0));

        // Builds row 1's view from the adapter and clicks its button, so the listener clicked is
        // the one the adapter binds to that row. That row's user is 20001, whose follow the final
        // assertion expects to be gone.
        follows.getAdapter().getView(1, null, follows).findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_dialog_confirm_button).performClick();

        waitFor("the reload", () -> follows.getAdapter().getCount() == 1);
        assertNull(backend.store().follow(Store.SEED_UID, "20001"));
    }
}

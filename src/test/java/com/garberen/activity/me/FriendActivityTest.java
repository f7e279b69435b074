/*
 * Tests the friends screen, which holds a follows list and a fans list, against the in-process
 * backend with the seed user signed in. setUp opens the screen and waits until both lists have
 * drawn their two seeded rows, so every test starts from a full first page. name reads a row's
 * displayed name, and the follow-list test reuses it.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.pull;
import static com.garberen.MeTabTesting.settle;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Friends: the follows and fans tabs, and unfollowing from the follows tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        signIn(backend, Store.SEED_UID);
        activity = open("com.garberen.activity.me.FriendActivity", new Intent());
        final ListView follows = activity.findViewById(R.id.follow_listview);
        final ListView fans = activity.findViewById(R.id.fans_listview);
        // Waits on laid-out children rather than adapter counts, so both lists have drawn their
        // rows and not just received data.
        waitFor("both lists drawn", () -> follows.getChildCount() == 2 && fans.getChildCount() == 2);
    }

    /**
     * Builds a fresh row view with no view to reuse, so this works for rows that are not on
     * screen. The row index must be below the adapter count.
     */
    static String name(ListView list, int row) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(row, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsFollowsAndFansNewestFirst() {
        ListView follows = activity.findViewById(R.id.follow_listview);
        ListView fans = activity.findViewById(R.id.fans_listview);
        // Each list returns its seeded rows newest first, and one user appears in both lists.
        assertEquals("小雨", name(follows, 0));
        assertEquals("阿飞", name(follows, 1));
        assertEquals("大力", name(fans, 0));
        assertEquals("阿飞", name(fans, 1));
    }

    @Test
    public void unfollowsAfterConfirmingAndReloadsTheList() throws Exception {
        final ListView follows = activity.findViewById(R.id.follow_listview);
        // Row 0, the newest follow, is user 20002. Confirming in the dialog sends the unfollow.
        follows.getAdapter().getView(0, null, follows).findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_dialog_confirm_button).performClick();

        // The list reloads from the backend, leaving only the older follow.
        waitFor("the reload drawn", () -> follows.getChildCount() == 1);
        assertEquals("阿飞", name(follows, 0));
        assertNull(backend.store().follow(Store.SEED_UID, "20002"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** Pulling up at the end of either list finds no more: its rows stay and no empty hint shows over them. */
    @Test
    public void loadingMorePastTheEndKeepsBothListsWithoutTheEmptyHint() throws Exception {
        // Request keys of the two list loads, paired by index with the list views below.
        String[] keys = {"/app/api/follow.php?following", "/app/api/follow.php?followers"};
        int[] lists = {R.id.follow_listview, R.id.fans_listview};
        for (int i = 0; i < 2; i++) {
            final String key = keys[i];
            ListView list = activity.findViewById(lists[i]);
            // Each list sits inside its own refresh layout, whose parent also holds that list's
            // empty view.
            View refresh = (View) list.getParent();
            // A negative distance pulls up at the end of the list to ask for the next page.
            pull(refresh, -600);
            waitFor("the next page asked", () -> backend.requests(key).size() == 2);
            settle();
            // With two rows shown, the next-page request asks from start 3.
            assertEquals("3", backend.lastRequest(key).param("start"));
            assertEquals("no empty hint over the rows", View.GONE, ((View) refresh.getParent()).findViewById(R.id.empty_view).getVisibility());
            // The reply adds nothing, and the two rows already drawn stay in place.
            assertEquals(2, list.getChildCount());
        }
    }
}

/*
 * Checks what the main screen does with the notice-and-config answer. It shows a notice dialog
 * that back cannot close and its button can, and it stores the remote settings in preferences.
 * Theme pictures are fetched only when the stored theme differs from the one answered. Those
 * fetches are counted from the backend's recorded image-load requests whose image parameter starts
 * with "theme_". Each test builds fresh main screens over a reset backend with the seed user
 * logged in, and the tear-down waits for outstanding requests.
 */
package com.garberen.activity.main;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.PendingRequests;
import com.garberen.bean.NoticeAndConfigBean;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeConfigCallbackTest {

    private Backend backend;

    @Before
    public void setUp() {
        devices.BleHost.service();
        backend = Backend.start();
        backend.reset();
        MainScreen.logIn();
    }

    /** Lets the main screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** Opening the main screen shows the notice, which back cannot close and its button can, and stores the remote config. */
    @Test
    public void noticeShowsAndConfigIsStored() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog field is checked for null before isShowing, since polling may begin before
        // the dialog exists.
        assertTrue(MainScreen.idleUntil(() -> activity.updateDialog != null && activity.updateDialog.isShowing()));
        assertEquals("新版本上线了，跑团活动每周更新，快来参加吧！",
                ((TextView) activity.updateDialog.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("知道了", ((TextView) activity.updateDialog.findViewById(R.id.bt_message_ok)).getText().toString());

        // A back press is a down and an up event, and the dialog must still be showing after both.
        activity.updateDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.updateDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.updateDialog.isShowing());
        activity.updateDialog.findViewById(R.id.bt_message_ok).performClick();
        // Dismissal is waited for rather than asserted at once, so that posted work can run.
        assertTrue(MainScreen.idleUntil(() -> !activity.updateDialog.isShowing()));

        // Mode and time are stored as ints. Speed and incline are floats, compared with zero
        // tolerance.
        assertArrayEquals(new int[]{1, 30}, AppPrefs.getRtModeAndTime(activity));
        assertArrayEquals(new float[]{0.5f, 1f}, AppPrefs.getSpeedAndIncline(activity), 0f);
        SharedPreferences config = AppPrefs.getConfigPrefs(activity);
        assertEquals("20", config.getString("config_danmu_count", null));
        assertEquals("春季跑步季", config.getString("config_activity_title", null));
        // The group tab and relation settings are stored as JSON text, so single entries are
        // checked by substring.
        assertTrue(AppPrefs.getGroupTab(activity).contains("\"101\":\"健身\""));
        assertTrue(AppPrefs.getGroupRelation(activity).contains("\"204\":\"家人\""));
        assertEquals("春季主题", AppPrefs.getAppTheme(activity).getName());
    }

    /** A theme newer than the stored one has its pictures fetched ahead; the same theme again does not. */
    @Test
    public void onlyAChangedThemeIsPreloaded() throws Exception {
        // A different theme is stored first, so the one in the answer counts as changed and two
        // theme pictures are expected.
        storeTheme("{\"name\":\"冬季主题\",\"updatetime\":\"2017-12-01 00:00:00\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainScreen.idleUntil(() -> themePictureRequests() == 2));

        // Clearing the recorded requests makes the next count cover only the second screen, which
        // now has the answered theme stored.
        backend.clearRequests();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The notice request shows that the second screen asked for its config before the pictures
        // are counted.
        assertTrue(MainScreen.idleUntil(() -> backend.lastRequest("/app/api/notice.php?getnotice") != null));
        // Expected to run out with no picture request; the zero check below does the asserting.
        MainScreen.idleUntil(() -> themePictureRequests() > 0);
        assertEquals(0, themePictureRequests());
    }

    private static void storeTheme(String json) {
        AppPrefs.setAppTheme(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(json, NoticeAndConfigBean.ResultBeanX.AppTheme.class));
    }

    /**
     * Counts the image-load requests whose image parameter starts with "theme_" and ignores other
     * image loads.
     */
    private int themePictureRequests() {
        int n = 0;
        for (server.Request r : backend.requests("/app/api/user.php?loadimage")) {
            if (r.param("image").startsWith("theme_")) {
                n++;
            }
        }
        return n;
    }
}

/*
 * Tests the record share screens against the test backend. Each test opens a screen with a record
 * taken from the backend's store and waits on the main looper through RecordTests until network
 * answers arrive. It then clicks share or save buttons and checks the requests the backend logged,
 * the dialogs shown and the platform ShareSDK last shared to. setUp resets the backend and signs
 * the seeded user in before each test.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A record's share cards: shared to a platform for points, saved, and the older single-card screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataSharePagerActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // backend() starts and resets the backend, so each test works from the seeded records.
        backend = RecordTests.backend();
        RecordTests.signIn();
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    private Bundle record(String rid) {
        Bundle extras = new Bundle();
        // The record is the store's run, turned through JSON into the app's HistoryItemEntity. An
        // rid missing from the store throws IllegalArgumentException there.
        extras.putSerializable("BUNDLE1", RecordTests.record(backend, rid));
        return extras;
    }

    /** Whether every card page shows its picture and its mini-program code. */
    private static boolean picturesLoaded(ViewPager pager) {
        // Fewer than three attached pages means the pager has not built all card pages yet, so the
        // wait keeps going.
        if (pager.getChildCount() < 3) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((ImageView) page.findViewById(R.id.iv_record_share_logo)).getDrawable() == null
                    || ((ImageView) page.findViewById(R.id.two_background)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void sharesACardForPointsAndSavesTheChosenCards() throws Exception {
        Activity activity = RecordTests.open("RecordDataSharePagerActivity", record("1002"));
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_item);
        // Waiting for both pictures on every page ensures the mini-program code request was made
        // before its rid is checked below.
        RecordTests.waitFor(() -> picturesLoaded(pager));
        // The second of the user's runs.
        assertEquals("1002", backend.lastRequest("service:user_getxcxcode").param("rid"));

        activity.findViewById(R.id.share_qq).performClick();
        RecordTests.waitFor(() -> RecordTests.dialogShown("RunScoreDialog2"));
        assertEquals("QQ", ShareSDK.getLastSharedPlatform());
        // The share must both count the platform and request the points, besides showing the
        // points dialog awaited above.
        assertEquals("4", backend.lastRequest("service:user_sharecount").param("platformid"));
        assertEquals("1", backend.lastRequest("service:Score_sharerecord").param("imgid"));

        // The gallery tool is clicked and the looper idled before saving, and the saved ids then
        // come back as "1,2,3", one per card page.
        activity.findViewById(R.id.share_gallery_tv_tool).performClick();
        RecordTests.idle();
        activity.findViewById(R.id.button_save).performClick();
        RecordTests.waitFor(() -> backend.lastRequest("service:Log_logshareimgsave") != null);
        assertEquals("1,2,3", backend.lastRequest("service:Log_logshareimgsave").param("imgids"));
        // The store keeps one id per saved card, so three cards give a size of 3.
        assertEquals(3, RecordRoutes.data(backend.store()).savedCardIds.size());
    }

    @Test
    public void olderShareScreenGivesItsPointsOncePerRecord() throws Exception {
        Activity activity = RecordTests.open("RecordDataShareActivity", record("1001"));
        // The older screen is ready once it has asked for the mini-program code; the idle then
        // lets that answer arrive.
        RecordTests.waitFor(() -> backend.lastRequest("service:user_getxcxcode") != null);
        RecordTests.idle();
        // The test hands the screen window focus itself before any share button is clicked.
        activity.onWindowFocusChanged(true);
        activity.findViewById(R.id.share_weibo).performClick();
        RecordTests.waitFor(() -> RecordTests.dialogShown("RunScoreDialog2"));
        assertEquals("SinaWeibo", ShareSDK.getLastSharedPlatform());

        // Clearing the record of shown dialogs makes the final check see only dialogs from the
        // second share.
        ShadowDialog.reset();
        activity.findViewById(R.id.share_weibo).performClick();
        // Two sharerecord requests prove the second share reached the server; the missing dialog
        // then shows the points dialog is not repeated for record 1001.
        RecordTests.waitFor(() -> backend.requests("service:Score_sharerecord").size() == 2);
        RecordTests.idle();
        assertFalse(RecordTests.dialogShown("RunScoreDialog2"));
    }
}

/*
 * Covers an official event reached through the group web screen. A URL whose query has
 * redirecttype=4 and activityid=1 must start the official event screen, passing a bean with
 * activity id "1". Signing up fails until the agreement box is ticked, and the disclaimer opens a
 * local page. After agreeing, the user is enrolled and sent to the running screen. A second test
 * shows that once enrollment has ended, sign-up is closed and the agreement row is hidden.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.garberen.R;
import com.garberen.bean.group.GroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.garberen.activity.group.GroupScreens.UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An official event, opened from the group web page's redirect 4: agreement, sign-up, disclaimer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupOfficialEventActivityTest {

    /**
     * The store's record for the event with id "1". The tests read its enrolled set and can change
     * its enrollment end before opening the page.
     */
    private Store.GroupActivity event;

    @Before
    public void setUp() {
        GroupScreens.signIn();
        // The event is expected to already exist in the store under "1", the same id carried in
        // the URL's activityid parameter.
        event = GroupScreens.store().groupActivities.get("1");
    }

    private Activity eventPage() throws Exception {
        Bundle b = new Bundle();
        // The page URL goes in BUNDLE2, and its query parameters decide the redirect to the event
        // screen.
        b.putString("BUNDLE2", "http://h5.runclub.example/event.html?redirecttype=4&activityid=1");
        GroupScreens.open("GroupWebActivity", b);
        Intent intent = GroupScreens.started();
        assertEquals("GroupOfficialEventActivity", GroupScreens.simpleName(intent));
        assertEquals("1", ((GroupBean.GroupDataBean) intent.getSerializableExtra("BUNDLE1")).getActivityid());
        return GroupScreens.open(intent);
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void signsUpAfterAgreeingAndOpensTheEvent() throws Exception {
        Activity page = eventPage();
        assertEquals("活动期间累计跑满42.195公里即可完赛", GroupScreens.text(page, R.id.activity_desc_text));
        assertEquals("完赛即得电子奖牌", GroupScreens.text(page, R.id.awards_text));

        // Applying before ticking agree_check_box must only show the toast, leaving the user out
        // of the enrolled set.
        page.findViewById(R.id.apply_button).performClick();
        assertEquals("请先勾选", ShadowToast.getTextOfLatestToast());
        assertFalse(event.enrolled.contains(UID));

        page.findViewById(R.id.permissions_text).performClick();
        Activity disclaimer = GroupScreens.open(GroupScreens.started());
        assertEquals("免责声明", GroupScreens.text(disclaimer, R.id.base_title_text));
        // The disclaimer is a web screen with the 免责声明 title that loads a page from the app's
        // assets.
        assertEquals("file:///android_asset/group_disclaimer.html",
                shadowOf((WebView) disclaimer.findViewById(R.id.base_web_view)).getLastLoadedUrl());

        ((CheckBox) page.findViewById(R.id.agree_check_box)).setChecked(true);
        // With the box ticked, the same button enrolls UID, opens the running screen and finishes
        // the event page.
        page.findViewById(R.id.apply_button).performClick();
        Intent running = GroupScreens.started();
        assertEquals("GroupRunningActivity", GroupScreens.simpleName(running));
        assertTrue(event.enrolled.contains(UID));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void signUpIsClosedAfterTheEnrollmentEnds() throws Exception {
        // The enrollment end is moved to yesterday before the page opens, because the page reads
        // it when it loads.
        event.enrollendtime = GroupScreens.daysFromNow(-1);
        Activity page = eventPage();
        assertEquals("报名已结束", GroupScreens.text(page, R.id.apply_button));
        assertEquals(View.GONE, page.findViewById(R.id.permissions_layout).getVisibility());
    }
}

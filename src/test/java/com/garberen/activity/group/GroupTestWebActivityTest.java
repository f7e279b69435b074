/*
 * Opens the router page directly and checks the start page it loads. It then hands an
 * official-event link straight to the page's web client and checks that the event screen is
 * started with that event's data. Calling shouldOverrideUrlLoading by hand means no real
 * navigation takes place in the test.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garberen.R;
import com.garberen.bean.group.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The test router page (nothing starts it): its official-event link opens the event page. */
@RunWith(RobolectricTestRunner.class)
public class GroupTestWebActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void routesAnOfficialEventLinkToTheEventPage() throws Exception {
        GroupScreens.signIn();
        Activity web = GroupScreens.open("GroupTestWebActivity", null);
        WebView view = (WebView) web.findViewById(R.id.base_web_view);
        assertEquals("http://testapp.runclub.example/app/redirect5.html", shadowOf(view).getLastLoadedUrl());

        // redirecttype=4 with an activityid selects the official event screen. The started intent
        // carries the event under "BUNDLE1" as a serializable bean, and its name is checked.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://testapp.runclub.example/app/go?redirecttype=4&activityid=1");
        Intent event = GroupScreens.started();
        assertEquals("GroupOfficialEventActivity", GroupScreens.simpleName(event));
        assertEquals("春季线上马拉松", ((GroupBean.GroupDataBean) event.getSerializableExtra("BUNDLE1")).getName());
    }
}

/*
 * Covers the general group web page. It loads the URL given under "BUNDLE2", shows the title given
 * under "BUNDLE1", and its web client turns redirect links into group screens chosen by
 * redirecttype. The second case starts the page with a redirect link as its own URL, and the page
 * then starts the matching screen instead of loading it. Sign-in runs before each test and the
 * screens are closed after each one.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.garberen.R;
import com.garberen.bean.group.GroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group web pages and their redirect links to the group screens. */
@RunWith(RobolectricTestRunner.class)
public class GroupWebActivityTest {

    @Before
    public void setUp() {
        GroupScreens.signIn();
    }

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void loadsThePageAndRoutesItsRedirectLinks() throws Exception {
        Bundle b = new Bundle();
        b.putString("BUNDLE1", "跑团活动");
        b.putString("BUNDLE2", "http://h5.runclub.example/index.html");
        Activity web = GroupScreens.open("GroupWebActivity", b);
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://h5.runclub.example/index.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("跑团活动", GroupScreens.text(web, R.id.tv_title));

        // a link to a group home
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.runclub.example/go?redirecttype=3&groupid=1001"));
        Intent home = GroupScreens.started();
        assertEquals("GroupInfoActivity", GroupScreens.simpleName(home));
        assertEquals("1001", home.getStringExtra("BUNDLE1"));

        // a link to the group list
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.runclub.example/go?redirecttype=2");
        assertEquals("GroupListActivity", GroupScreens.simpleName(GroupScreens.started()));
    }

    @Test
    public void aRedirectPageOpensTheRunningActivityInsteadOfLoading() throws Exception {
        Bundle b = new Bundle();
        // No title is given, only the URL. redirecttype=1 with activityid and groupid leads to the
        // running-activity screen, whose bean carries both ids as strings.
        b.putString("BUNDLE2", "http://h5.runclub.example/go?redirecttype=1&activityid=1&groupid=1");
        GroupScreens.open("GroupWebActivity", b);
        Intent running = GroupScreens.started();
        assertEquals("GroupRunningActivity", GroupScreens.simpleName(running));
        GroupBean.GroupDataBean data = (GroupBean.GroupDataBean) running.getSerializableExtra("BUNDLE1");
        assertEquals("1", data.getActivityid());
        assertEquals("1", data.getGroupid());
    }
}

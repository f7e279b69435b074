/*
 * Opens a group's home screen, goes from it to the group's share card, shares the card and checks
 * the result. The test signs in and creates a group owned by a second user. It opens that group's
 * home with the group id, waits for the share button to show, clicks it, and then opens the
 * activity the click started. It checks the card's texts, the platform name and image file
 * recorded for the last share, and the toast. The after-hook closes the screens GroupScreens
 * opened, so each test starts with none.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garberen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The share card of a group, from its home, shared to WeChat through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GroupShareStatActivityTest {

    @After
    public void closeScreens() {
        GroupScreens.closeAll();
    }

    @Test
    public void sharesTheGroupCardToWechat() throws Exception {
        GroupScreens.signIn();
        Store.User qiang = GroupScreens.user("13800000002", "阿强");
        Store.Group g = GroupScreens.group(qiang.uid, "夜跑团");
        Bundle b = new Bundle();
        b.putString("BUNDLE1", g.groupid);
        final Activity home = GroupScreens.open("GroupInfoActivity", b);
        // The share button is polled until it is visible, because the home shows it only after it
        // has loaded.
        GroupScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.info_share_button).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.info_share_button).performClick();
        Activity share = GroupScreens.open(GroupScreens.started());
        assertEquals("夜跑团", GroupScreens.text(share, R.id.text_title));
        assertEquals("我正在跃步APP参加跑团", GroupScreens.text(share, R.id.text_desc));
        // The nickname expected differs from the group owner's created above: the card shows the
        // signed-in user.
        assertEquals("小明", GroupScreens.text(share, R.id.text_nickname));

        share.findViewById(R.id.layout_wechat_share).performClick();
        // Idling lets the share finish before the recorded share and the latest toast are read.
        GroupScreens.idle();
        assertEquals("Wechat", ShareSDK.getLastSharedPlatform());
        assertTrue(new File(ShareSDK.getLastShared().getImagePath()).isFile());
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the linked-accounts screen against the in-process backend. Each test signs in the seed
 * user, opens the screen and waits for the WeChat label loaded from the server. It then clicks the
 * WeChat button once, which toggles the link. Afterwards it checks the label, the toast and
 * whether the backend still holds a wx binding for that user.
 */
package com.garberen.activity.me;

import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Linked accounts: link WeChat through the ShareSDK sign-in, and unlink it. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
        signIn(backend, Store.SEED_UID);
    }

    @Test
    public void linksWeChat() throws Exception {
        // Queues the account the ShareSDK WeChat platform returns on sign-in. It must be set
        // before the click, and its id is stored as the platform value with a WX: prefix.
        Platform.giveAccount(Wechat.NAME, "wx-openid-1", "小明的微信", "");
        final BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        final TextView wechat = activity.findViewById(R.id.text_wechat);
        // The label shows the unbind string while no WeChat binding exists and the bind string
        // once one does. The status arrives asynchronously, so the tests wait on this text.
        waitFor("the link status", () -> activity.getString(R.string.unbind).equals(wechat.getText().toString()));

        activity.findViewById(R.id.button_2).performClick();

        waitFor("the WeChat link", () -> activity.getString(R.string.bind).equals(wechat.getText().toString()));
        // Bindings are looked up by uid and the short kind wx, while the platform field keeps the
        // prefixed id.
        Store.Binding binding = backend.store().bindingOf(Store.SEED_UID, "wx");
        assertNotNull(binding);
        assertEquals("WX:wx-openid-1", binding.platform);
        assertEquals(activity.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlinksWeChat() throws Exception {
        // Puts a binding straight into the store before the screen opens, so the screen's first
        // load already shows the linked state.
        Store.Binding b = new Store.Binding();
        b.uid = Store.SEED_UID;
        b.kind = "wx";
        b.platform = "WX:wx-openid-1";
        b.unionid = "WX:wx-openid-1";
        backend.store().bindings.add(b);
        final BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        final TextView wechat = activity.findViewById(R.id.text_wechat);
        waitFor("the link status", () -> activity.getString(R.string.bind).equals(wechat.getText().toString()));

        activity.findViewById(R.id.button_2).performClick();

        // The label goes back to the unbind string, and the store lookup for wx now finds nothing.
        waitFor("the unlink", () -> activity.getString(R.string.unbind).equals(wechat.getText().toString()));
        assertNull(backend.store().bindingOf(Store.SEED_UID, "wx"));
        assertEquals(activity.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
    }
}

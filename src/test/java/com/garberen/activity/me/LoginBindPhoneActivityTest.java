package com.garberen.activity.me;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import server.Backend;
import server.Store;

import static com.garberen.activity.me.LoginActivityTest.nextScreen;
import static com.garberen.activity.me.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone after a Weibo sign-in the backend does not know yet. */
@RunWith(RobolectricTestRunner.class)
public class LoginBindPhoneActivityTest {

    private static final String ICON = "http://app.example/app/api/user.php?method=loadimage&image=10001_1.png";

    private Backend backend;
    private Application app;
    private LoginBindPhoneActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        Platform.giveAccount(SinaWeibo.NAME, "wb-7", "微博跑友", ICON);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.image_view_weibo).performClick();
        screen = Robolectric.buildActivity(LoginBindPhoneActivity.class, nextScreen(app)).setup().get();
    }

    private Intent bind(String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_input_mobile)).setText(phone);
        screen.findViewById(R.id.tv_output_get_code).performClick();
        waitFor(() -> backend.store().smsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_input_code)).setText(backend.store().smsCode(phone));
        screen.findViewById(R.id.btn_bind).performClick();
        return nextScreen(app);
    }

    @Test
    public void newPhoneIsBoundAndGoesToTheWizardWithTheWeiboNameAndAvatar() throws Exception {
        Intent next = bind("13911112222");

        assertEquals(LoginHeadNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微博跑友", next.getStringExtra("BUNDLE1"));
        assertEquals(ICON, next.getStringExtra("BUNDLE2"));
        String uid = BaseApplication.getInstance().getPerson().getUid();
        assertEquals("13911112222", backend.store().user(uid).username);
        assertEquals(uid, backend.store().binding("WB:wb-7", "").uid);

        // The wizard starts from the Weibo name and avatar (uploaded as the new user's own).
        LoginHeadNameActivity head = Robolectric.buildActivity(LoginHeadNameActivity.class, next).setup().get();
        assertEquals("微博跑友", head.nameEdit.getText().toString());
        waitFor(() -> head.avatarChanged);
        assertFalse(backend.store().user(uid).image.isEmpty());
    }

    @Test
    public void knownPhoneIsBoundAndLandsOnMainScreen() throws Exception {
        Intent next = bind(Store.SEED_PHONE);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.SEED_UID, backend.store().binding("WB:wb-7", "").uid);
        assertEquals(Store.SEED_UID, BaseApplication.getInstance().getPerson().getUid());
    }
}

package com.garberen.activity.me;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen the splash opens: phone + SMS code, third-party sign-in, its links. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Runs the main looper (answers arrive there) at least once and until done, for at most 10 s
     * of real time (network and image loading run on their own threads).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The next screen the app opens, waiting for it. */
    static Intent nextScreen(Application app) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Asks for a code for phone on the login screen and returns the code the stand-in sent. */
    private String requestCode(String phone) throws InterruptedException {
        login.phoneInput.setText(phone);
        login.veryCodeButton.performClick();
        waitFor(() -> backend.store().smsCode(phone) != null);
        return backend.store().smsCode(phone);
    }

    @Test
    public void knownUserSignsInWithSmsCodeAndLandsOnMainScreen() throws Exception {
        String code = requestCode(Store.SEED_PHONE);
        // The resend countdown runs on the code button, which comes back after 60 s.
        assertTrue(login.veryCodeButton.getText().toString().matches("\\d+s"));
        assertFalse(login.veryCodeButton.isClickable());

        login.codeInput.setText(code);
        login.findViewById(R.id.button_login).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(Store.SEED_UID, BaseApplication.getInstance().getPerson().getUid());
        assertTrue(BaseApplication.getInstance().isSignedIn());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", login.veryCodeButton.getText().toString());
    }

    @Test
    public void newPhoneRegistersAndGoesToTheProfileWizard() throws Exception {
        String phone = "13912345678";
        login.codeInput.setText(requestCode(phone));
        login.findViewById(R.id.button_login).performClick();

        assertEquals(LoginHeadNameActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(phone, BaseApplication.getInstance().getPerson().getUsername());
        assertEquals(phone, backend.store().user(BaseApplication.getInstance().getPerson().getUid()).username);
    }

    @Test
    public void wrongCodeGetsTheServersMessage() throws Exception {
        String code = requestCode(Store.SEED_PHONE);
        login.codeInput.setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void malformedOrBlankPhoneGetsItsMessage() throws Exception {
        // An 11-digit number the stand-in does not take: its message is shown, no code is kept.
        login.phoneInput.setText("23456789012");
        login.veryCodeButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().smsCode("23456789012"));

        // Blanks count as no phone: the screen asks for it and sends nothing.
        login.phoneInput.setText("   ");
        login.codeInput.setText("123456");
        login.findViewById(R.id.button_login).performClick();
        assertEquals(app.getString(R.string.tip_are_input_phone), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/app/api/userbind.php?authuser"));
    }

    @Test
    public void boundWechatAccountSignsIn() throws Exception {
        Platform.giveAccount(Wechat.NAME, "wx-openid-1", "微信跑友", "");
        Store.Binding b = new Store.Binding();
        b.uid = Store.SEED_UID;
        b.kind = "wx";
        b.platform = "WX:wx-openid-1";
        b.unionid = "WX:wx-openid-1";
        backend.store().bindings.add(b);

        login.findViewById(R.id.image_view_wechat).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(Store.SEED_UID, BaseApplication.getInstance().getPerson().getUid());
    }

    @Test
    public void unboundWeiboAccountGoesToBindAPhone() throws Exception {
        Platform.giveAccount(SinaWeibo.NAME, "wb-1", "微博跑友", "http://app.example/app/api/user.php?method=loadimage&image=10001_1.png");

        login.findViewById(R.id.image_view_weibo).performClick();

        Intent next = nextScreen(app);
        assertEquals(LoginBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WB:wb-1", next.getStringExtra("BUNDLE1"));
        assertEquals("微博跑友", next.getStringExtra("BUNDLE3"));
        assertEquals("http://app.example/app/api/user.php?method=loadimage&image=10001_1.png", next.getStringExtra("BUNDLE4"));
    }

    @Test
    public void qqSignInEndsInItsFailureBranchWhenQqCannotBeReached() throws Exception {
        Platform.giveAccount(QQ.NAME, "qq-1", "QQ跑友", "");
        // graph.qq.com is QQ's own service (https, not the stand-in): it is made unreachable
        // through a closed local port, so the run stays off the network.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            login.findViewById(R.id.image_view_qq).performClick();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }

        // The QQ step ran but no unionid came back, so the sign-in never reached the backend.
        assertEquals("QQ:qq-1", login.thirdPartyId);
        assertNull(login.thirdPartyToken);
        assertNull(backend.lastRequest("/app/api/userbind.php?login"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

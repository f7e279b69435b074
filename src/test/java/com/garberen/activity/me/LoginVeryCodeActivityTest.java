/*
 * Follows the user's path to SMS-code login through two screens: login, then password login, then
 * the code link. Each step builds the next activity from the intent the previous click started.
 * The code is not typed from a message; once the backend's store holds a code for the seeded
 * phone, the test reads that code from the store and submits it. It expects MainActivity to start
 * and the seeded user's uid to be stored as the current person.
 */
package com.garberen.activity.me;

import android.app.Application;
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

import server.Backend;
import server.Store;

import static com.garberen.activity.me.LoginActivityTest.nextScreen;
import static com.garberen.activity.me.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login, opened from the password login's 验证码登录 link. */
@RunWith(RobolectricTestRunner.class)
public class LoginVeryCodeActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Gives the test the seeded store, so no SMS code exists for the seeded phone until the
        // screen asks for one.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void knownUserSignsInWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_view_password_login).performClick();
        LoginPasswordActivity password = Robolectric.buildActivity(LoginPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        password.findViewById(R.id.tv_login_vcode).performClick();
        // Built from the intent that the password screen's code link started, so it carries any
        // extras that screen passed.
        LoginVeryCodeActivity screen = Robolectric.buildActivity(LoginVeryCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_input_mobile)).setText(Store.SEED_PHONE);
        screen.findViewById(R.id.tv_output_get_code).performClick();
        // Requesting the code is asynchronous; the test waits until the backend store has saved a
        // code for the phone before reading it.
        waitFor(() -> backend.store().smsCode(Store.SEED_PHONE) != null);
        ((EditText) screen.findViewById(R.id.et_input_code)).setText(backend.store().smsCode(Store.SEED_PHONE));
        screen.findViewById(R.id.btn_submit).performClick();

        // Reaching MainActivity with the seeded uid shows the typed code was accepted for that
        // phone.
        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(Store.SEED_UID, BaseApplication.getInstance().getPerson().getUid());
    }
}

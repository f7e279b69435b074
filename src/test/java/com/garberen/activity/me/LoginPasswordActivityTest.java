/*
 * Drives the password login screen under Robolectric against a backend that is started and reset
 * before every test, reaching the screen the way a user does: a LoginActivity is built, its
 * password-login link is clicked, and LoginPasswordActivity is built from the intent that click
 * started. signIn types the account and password and taps submit. The tests then check either the
 * MainActivity start and the person stored on BaseApplication, or the toast shown for a wrong
 * password and for an unknown account, and finally the show-password toggle and the link to code
 * login. The waiting helpers come from LoginActivityTest.
 */
package com.garberen.activity.me;

import android.app.Application;
import android.text.InputType;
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
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Store;

import static com.garberen.activity.me.LoginActivityTest.nextScreen;
import static com.garberen.activity.me.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Password login, opened from the login screen's 密码登录 link. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    private Backend backend;
    private Application app;
    private LoginPasswordActivity screen;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Resetting right after start gives each test the seeded store, so the seeded phone,
        // password and uid used below are what the backend answers with.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_view_password_login).performClick();
        // Building from the captured intent runs the screen with whatever extras the login screen
        // put on it, as a real tap would.
        screen = Robolectric.buildActivity(LoginPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills both fields before the submit click, so the screen reads the new values when it
     * handles the click.
     */
    private void signIn(String account, String password) {
        ((EditText) screen.findViewById(R.id.et_input_mobile)).setText(account);
        ((EditText) screen.findViewById(R.id.et_input_password)).setText(password);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void rightPasswordLandsOnMainScreen() throws Exception {
        signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);

        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        // The uid and nickname must match the seeded user, which shows the server's answer was
        // stored as the current person.
        assertEquals(Store.SEED_UID, BaseApplication.getInstance().getPerson().getUid());
        assertEquals("小明", BaseApplication.getInstance().getPerson().getNickname());
    }

    @Test
    public void wrongPasswordAndUnknownAccountGetTheirMessages() throws Exception {
        // The seeded phone with a password other than the seeded one, so the account exists and
        // only the password is wrong.
        signIn(Store.SEED_PHONE, "654321");
        String wrongPassword = app.getString(R.string.password_modify_error);
        waitFor(() -> wrongPassword.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wrongPassword, ShadowToast.getTextOfLatestToast());

        // A phone number absent from the seeded store, paired with the right seeded password, to
        // reach the unknown-account message instead.
        signIn("13700000000", Store.SEED_PASSWORD);
        String unknown = app.getString(R.string.login_password_id_error);
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
        // After both failed attempts no screen was started, so neither failure navigates away.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void showsAndHidesThePasswordAndLinksToTheCodeLogin() {
        EditText password = screen.findViewById(R.id.et_input_password);
        screen.findViewById(R.id.iv_show_pwd).performClick();
        // The first tap switches the field to visible-password input; the second tap switches it
        // back to masked.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        screen.findViewById(R.id.iv_show_pwd).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        screen.findViewById(R.id.tv_login_vcode).performClick();
        assertEquals(LoginVeryCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

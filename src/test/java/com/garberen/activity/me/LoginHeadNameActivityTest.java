/*
 * Walks a new user from SMS login through every wizard step to the main screen, then checks what
 * the backend saved. Each step is built from the intent the previous step started. open first
 * asserts that the intent targets the expected class, so a skipped or reordered screen fails at
 * that point. The avatar step feeds a generated PNG through the gallery pick result. The two ruler
 * steps are drawn on an off-screen canvas so that each reports a value before next is pressed.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseApplication;
import com.garberen.dialog.MessageDialog3;
import com.garberen.widght.rulerview.HorizontalRuler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;
import server.Png;
import server.Store;

import static com.garberen.activity.me.LoginActivityTest.nextScreen;
import static com.garberen.activity.me.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new user's profile wizard: avatar and nickname, sex, birth year, height, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginHeadNameActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails at once when the flow starts a screen other than the one expected next.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Draws the ruler as the screen does; its second draw reports the value under the pointer. */
    private static void draw(HorizontalRuler ruler) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888));
        ruler.draw(canvas);
        // Only this second draw reports the value under the pointer, and the next button saves
        // that value.
        ruler.draw(canvas);
    }

    @Test
    public void newUserFillsInTheProfileAndLandsOnMainScreen() throws Exception {
        String phone = "13955556666";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneInput.setText(phone);
        login.veryCodeButton.performClick();
        waitFor(() -> backend.store().smsCode(phone) != null);
        login.codeInput.setText(backend.store().smsCode(phone));
        login.findViewById(R.id.button_login).performClick();
        LoginHeadNameActivity head = open(LoginHeadNameActivity.class, nextScreen(app));
        String uid = BaseApplication.getInstance().getPerson().getUid();

        // Avatar from the gallery, uploaded to the backend.
        head.findViewById(R.id.iv_head_pic).performClick();
        // The photo item in the popup starts a gallery pick, which is read back below as
        // ACTION_PICK.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_photo_pic).performClick();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 200 by 200 solid-color PNG to the cache directory, giving the pick a real
            // image file to load and upload.
            out.write(Png.solid(200, 200, 0x884EA0));
        }
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the file's URI as a successful pick result.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Waits for the upload to finish, after which the user's image on the backend is no longer
        // empty.
        waitFor(() -> head.avatarChanged);
        assertFalse(backend.store().user(uid).image.isEmpty());

        ((EditText) head.findViewById(R.id.et_nickname)).setText("新跑友");
        head.findViewById(R.id.btn_register_next).performClick();
        LoginSexActivity sex = open(LoginSexActivity.class, shadowOf(app).getNextStartedActivity());
        // Female is saved as gender 1, as the final assertions show.
        sex.findViewById(R.id.rb_female).performClick();
        sex.findViewById(R.id.btn_register_next).performClick();
        LoginBirthActivity birth = open(LoginBirthActivity.class, shadowOf(app).getNextStartedActivity());
        // Neither ruler is dragged, so the saved birthday 1990-01-01 and height 160 are the values
        // each ruler shows when it opens.
        draw(birth.findViewById(R.id.ruler));
        birth.findViewById(R.id.btn_register_next).performClick();
        LoginHeightActivity height = open(LoginHeightActivity.class, shadowOf(app).getNextStartedActivity());
        draw(height.findViewById(R.id.ruler));
        height.findViewById(R.id.btn_register_next).performClick();

        // Saved: the success dialog's button opens the main screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        // Reads the stored user back to check every wizard value. It then checks that the app's
        // signed-in person also took the new nickname.
        Store.User user = backend.store().user(uid);
        assertEquals("新跑友", user.nickname);
        assertEquals("1", user.gender);
        assertEquals("1990-01-01", user.birthday);
        assertEquals("160", user.height);
        assertEquals("新跑友", BaseApplication.getInstance().getPerson().getNickname());
        assertTrue(BaseApplication.getInstance().isSignedIn());
    }
}

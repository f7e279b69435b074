/*
 * Robolectric tests for the profile-editing screen, run against an in-process backend. Each test
 * signs the seeded user in, then opens the screen by class name. It drives the screen through the
 * picker dialogs, the photo popup or a plain save, and waits on toasts before checking the
 * backend's store. The backend is held in a field set before every test, so the screen and the
 * assertions work on the same store. External storage is marked as mounted before every test.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.dialog2.AddressPickerDialog;
import com.garberen.dialog2.BirthPickerDialog;
import com.garberen.dialog2.DatePickerDialog;
import com.garberen.dialog2.SingleWheelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.topWindow;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile: the pickers and the save, the avatar upload, and a save the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class UseDeailInfoActivityTest {

    /**
     * The screen is named by a string and handed to open, which starts it from that name.
     */
    private static final String PROFILE = "com.garberen.activity.me.UseDeailInfoActivity";

    private Backend backend;

    @Before
    public void setUp() {
        // Kept in a field so that signIn and the later store reads all use this one backend.
        backend = backend();
        // This runs before every test, so any code on the screen that checks the storage state
        // finds it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Works for EditText too, because it extends TextView. Any other view type fails with a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsTheProfileThroughThePickersAndSaves() throws Exception {
        // The three asserts that follow pin the seeded user's starting values, so each picker
        // below has to change them to pass.
        signIn(backend, Store.SEED_UID);
        Activity activity = open(PROFILE, new Intent());
        assertEquals("男", text(activity, R.id.sex_text));
        assertEquals("175 cm", text(activity, R.id.height_text));
        assertEquals("健身", text(activity, R.id.interest_text));

        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("小明跑步");
        activity.findViewById(R.id.sex_layout).performClick();
        SingleWheelDialog gender = (SingleWheelDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the entry that the asserts below read as "女" and that the store keeps as
        // gender "1".
        gender.wheel.setCurrentItem(1);
        gender.findViewById(R.id.btn_address_confirm).performClick();
        activity.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Day index 0 is the first day of the year and month already on the wheels. The date is
        // asserted as 1990-05-01.
        birthday.dayWheel.setCurrentItem(0);
        birthday.findViewById(R.id.dialog_confirm_button).performClick();
        activity.findViewById(R.id.height_layout).performClick();
        BirthPickerDialog height = (BirthPickerDialog) ShadowDialog.getLatestDialog();
        // Index 140 must land on 180 cm on screen and "180" in the store.
        height.wheelView.setCurrentItem(140);
        height.findViewById(R.id.txt_confirm).performClick();
        activity.findViewById(R.id.interest_layout).performClick();
        AddressPickerDialog interest = (AddressPickerDialog) ShadowDialog.getLatestDialog();
        // Index 3 shows "骑行", and the server stores the interest as "3", the same number as the
        // index.
        interest.wheelView.setCurrentItem(3);
        interest.findViewById(R.id.txt_confirm).performClick();
        assertEquals("女", text(activity, R.id.sex_text));
        assertEquals("1990-05-01", text(activity, R.id.birthday_text));
        assertEquals("180 cm", text(activity, R.id.height_text));
        assertEquals("骑行", text(activity, R.id.interest_text));

        activity.findViewById(R.id.save_text).performClick();

        // The save is asynchronous, so the store is read only after the success toast is the
        // latest one.
        waitFor("the save", () -> activity.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // This same User object is checked again after the second save without being fetched anew.
        Store.User user = backend.store().user(Store.SEED_UID);
        assertEquals("小明跑步", user.nickname);
        assertEquals("1", user.gender);
        assertEquals("1990-05-01", user.birthday);
        assertEquals("180", user.height);
        assertEquals("3", user.interest);

        // Reopening shows that the saved nickname is loaded back into the edit field.
        Activity reopened = open(PROFILE, new Intent());
        assertEquals("小明跑步", text(reopened, R.id.nickname_edit));
        ((EditText) reopened.findViewById(R.id.nickname_edit)).setText("小明");
        reopened.findViewById(R.id.save_text).performClick();
        // The latest toast would already read as a success from the first save, so the test waits
        // for a second toast instead.
        waitFor("the second save", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("小明", user.nickname);
    }

    /** After a restart (the person kept, the login flag not) the user opens the profile and picks an interest. */
    @Test
    public void afterARestartOpensTheProfileAndPicksAnInterest() throws Exception {
        signIn(backend, Store.SEED_UID);
        BaseApplication.getInstance().setSignedIn(false);
        Activity activity = open(PROFILE, new Intent());
        // With the flag cleared, the interest row is empty instead of showing the seeded "健身".
        assertEquals("", text(activity, R.id.interest_text));

        activity.findViewById(R.id.interest_layout).performClick();
        AddressPickerDialog interest = (AddressPickerDialog) ShadowDialog.getLatestDialog();
        // This is the same index 3 as in the first test, and it leads to the same label.
        interest.wheelView.setCurrentItem(3);
        interest.findViewById(R.id.txt_confirm).performClick();
        assertEquals("骑行", text(activity, R.id.interest_text));
    }

    @Test
    public void uploadsAPickedAvatarWithTheSave() throws Exception {
        signIn(backend, Store.SEED_UID);
        Activity activity = open(PROFILE, new Intent());
        activity.findViewById(R.id.photo_layout).performClick();
        // topWindow is the popup opened by the photo row. Its item_photo_pic entry starts the pick
        // for a result.
        topWindow().findViewById(R.id.item_photo_pic).performClick();
        // The started pick is captured so that its own intent can be answered below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A real 64×64 PNG is written to the cache directory, so the screen can decode the Uri it
        // gets back.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as the result's data Uri, with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        activity.findViewById(R.id.save_text).performClick();

        waitFor("the save", () -> activity.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        Store.User user = backend.store().user(Store.SEED_UID);
        // The seeded image name is "<uid>_1.png". A different name shows that a new upload
        // replaced it.
        assertNotEquals(Store.SEED_UID + "_1.png", user.image);
        // The stored bytes are reported as JPEG, so the PNG that was picked is re-encoded before
        // upload.
        assertEquals("image/jpeg", server.Png.contentType(backend.store().images.get(user.image)));
        // The signed-in person's image is updated to the same name that the server stored.
        assertEquals(user.image, BaseApplication.getInstance().getPerson().getImage());
    }

    @Test
    public void saveRefusedForAnUnknownUserShowsTheServersError() throws Exception {
        // signIn returns the local person. Its nickname is kept to compare against after the
        // refused save.
        PersonBean person = signIn(backend, Store.SEED_UID);
        // The user is removed after sign-in, so the app still holds a person while the server no
        // longer knows them.
        backend.store().users.remove(Store.SEED_UID);
        Activity activity = open(PROFILE, new Intent());

        activity.findViewById(R.id.save_text).performClick();

        // The test waits for any toast at all and then checks that its text is
        // nickname_check_Fail.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.nickname_check_Fail), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the local person's nickname unchanged.
        assertEquals(person.getNickname(), BaseApplication.getInstance().getPerson().getNickname());
    }
}

/*
 * Tests the settings screen against the test backend through the MeTabTesting helpers. setUp
 * resets the backend, signs in the seeded user, marks external storage as mounted and opens the
 * screen. It then waits until the reminder time label is filled from the server, so each test
 * starts from a loaded screen. Each test clicks a row or button, works the dialog or popup it
 * opens, and checks the backend's store, toasts, started intents or local files. The log-out test
 * registers the BLE service binding first and then reopens the screen.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.dialog.ConfirmActionDialog;
import com.garberen.dialog.MessageDialog2;
import com.garberen.dialog2.SharePopup;
import com.garberen.dialog2.TimePickerDialog;
import com.garberen.util.PathUtil;
import com.garberen.util.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;
import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.field;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: switches, reminder time, cache, update check, sharing, log upload and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The screen is opened by class name through the open helper.
     */
    private static final String SETTINGS = "com.garberen.activity.me.SettingsActivity";

    private Backend backend;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        app = RuntimeEnvironment.getApplication();
        signIn(backend, Store.SEED_UID);
        // The storage state is set before the screen opens, so anything the screen checks on start
        // already sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = open(SETTINGS, new Intent());
        final TextView time = activity.findViewById(R.id.settings_account_username);
        // The label stays empty until the reminder time arrives, so non-empty text means the load
        // has finished.
        waitFor("the reminder time", () -> time.getText().length() > 0);
    }

    /** The screen binds the BLE service in onStart: it gets the service's own binder. */
    private static void bindBleService(Application app) throws Exception {
        // The class is loaded by name and checked with asSubclass, which throws if it is not a
        // Service.
        Class<? extends Service> ble = Class.forName("com.garberen.train.bluetooth.BaseBleService").asSubclass(Service.class);
        // A real service instance is created so the binder handed out is the one its own onBind
        // returns.
        IBinder binder = Robolectric.buildService(ble).create().get().onBind(new Intent(app, ble));
        // Registers that binder with the shadow application, so a bindService call for this intent
        // connects with it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ble), new ComponentName(app, ble), binder);
    }

    @Test
    public void switchesAndReminderTime() throws Exception {
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.settings_account_username)).getText().toString());
        // The switch is checked by change, not by a fixed value, so the test holds whatever the
        // stored default is.
        boolean before = new SettingsPrefs(app).isControlTreadmill();
        ((CompoundButton) activity.findViewById(R.id.settings_switch)).performClick();
        assertNotEquals(before, new SettingsPrefs(app).isControlTreadmill());

        activity.findViewById(R.id.btn_time_plan).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Wheel items 21 and 15 pick the time 21:15, which submit sends to the backend.
        picker.hourWheel.setCurrentItem(21);
        picker.minuteWheel.setCurrentItem(15);
        picker.findViewById(R.id.submit).performClick();

        // The store keeps the reminder time per user in clues, keyed by the seed uid.
        waitFor("the new time", () -> "21:15".equals(backend.store().clues.get(Store.SEED_UID)));
        // The label and toast are checked only after the dialog has closed.
        waitFor("the dialog to close", () -> !picker.isShowing());
        assertEquals("21:15", ((TextView) activity.findViewById(R.id.settings_account_username)).getText().toString());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearsTheCache() throws Exception {
        // A 4096-byte file in the cache directory gives the clear step something to delete.
        File cached = new File(app.getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // In this layout, btn_logout opens the clear-cache confirmation, and its bt_confirm runs
        // the clear.
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();

        // The wait ends once the file is gone, and then the success toast is checked.
        waitFor("the cache to be cleared", () -> !cached.exists());
        assertEquals(activity.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckWithNoNewerVersion() throws Exception {
        // btn_settings_clearCache starts the update check; with the store's version unchanged, the
        // answer is the already-latest toast.
        activity.findViewById(R.id.btn_settings_clearCache).performClick();

        waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No update dialog may appear when the version is not newer.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog2);
    }

    @Test
    public void updateDownloadsAndAsksToAllowTheInstall() throws Exception {
        // Raising the store's version to 1.1 makes the check find an update, and the notes text
        // goes along with it.
        backend.store().appVersion.version = "1.1";
        backend.store().appVersion.update = "修复了已知问题";
        activity.findViewById(R.id.btn_settings_clearCache).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog2);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog title is built from the version: "1.1" gives "版本更新V1.1".
        assertEquals("版本更新V1.1", ((TextView) update.findViewById(R.id.title)).getText().toString());

        update.findViewById(R.id.bt_ok).performClick();

        // After the download, the screen starts an activity for result; peeking leaves that intent
        // in place for the check below.
        waitFor("the install step", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The apk was fetched from the backend before the install step.
        assertNotNull(backend.lastRequest("/app/download/garberen.apk"));
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", next.getAction());
    }

    @Test
    public void sharesTheAppToWeChat() throws Exception {
        activity.findViewById(R.id.btn_share).performClick();
        // The popup is read from the screen's field named shareDialog.
        SharePopup popup = field(activity, "shareDialog");
        assertTrue(popup.isShowing());
        GridView platforms = popup.getContentView().findViewById(R.id.gv_share);
        // Position 0 of the platform grid is the WeChat entry, as the platform check below
        // confirms.
        platforms.performItemClick(null, 0, 0);

        waitFor("the share result", () -> activity.getString(R.string.text_share_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wechat", ShareSDK.getLastSharedPlatform());
        // The shared link must end with the user's uid; on failure, the message prints the shared
        // data.
        assertTrue(ShareSDK.getLastShared().toString(), String.valueOf(ShareSDK.getLastShared().getUrl()).endsWith("uid=" + Store.SEED_UID));
    }

    @Test
    public void uploadsTheLog() throws Exception {
        // The file is written into the directory PathUtil gives for logs, which is where the
        // upload reads from.
        File log = new File(PathUtil.getDirPath("log") + "/log.txt");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("run started".getBytes("UTF-8"));
        }
        activity.findViewById(R.id.btn_log_upload).performClick();

        // The store keeps uploaded logs as bytes per uid, and the same text must come back.
        waitFor("the upload", () -> backend.store().debugLogs.containsKey(Store.SEED_UID));
        assertEquals("run started", new String(backend.store().debugLogs.get(Store.SEED_UID), "UTF-8"));
        // After the upload, the local log file is deleted.
        waitFor("the log to be deleted", () -> !log.exists());
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        bindBleService(app);
        // A new screen is opened after the binding is registered, since the screen binds the
        // service in onStart.
        activity = open(SETTINGS, new Intent());
        activity.findViewById(R.id.settings_account_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmActionDialog);
        // Confirming logs out: the app's signed-in flag turns false and the backend records a
        // logout for the uid.
        confirm.findViewById(R.id.confirm_action).performClick();

        waitFor("the log out", () -> !BaseApplication.getInstance().isSignedIn());
        assertTrue(backend.store().logouts.contains(Store.SEED_UID));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other screens may have been started first, so started intents are drained until one
        // names LoginActivity. next ends null if none does.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the login screen", next);
    }
}

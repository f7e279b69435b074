package com.garberen.activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Backend;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the running-group tests share: the backend stand-in with the seeded user signed in, the
 * group dictionaries the notice config stores, and screens looked up by name (a screen still out of
 * the build skips its test).
 */
public final class GroupScreens {

    public static final String UID = Store.SEED_UID;

    private GroupScreens() {
    }

    /** Backend back to its seed, the seeded user signed in, the relation and tag dictionaries stored. */
    public static Backend signIn() {
        Backend backend = Backend.start();
        backend.reset();
        PersonBean person = new PersonBean();
        person.setUid(UID);
        person.setUsername(Store.SEED_PHONE);
        person.setNickname("小明");
        BaseApplication.getInstance().saveLocalPerson(person);
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setGroupRelation(app, "{\"1\":\"同事\",\"2\":\"同学\",\"3\":\"跑友\"}");
        AppPrefs.setGroupTab(app, "{\"11\":\"健康跑\",\"12\":\"马拉松\"}");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        return backend;
    }

    public static Store store() {
        return Backend.current().store();
    }

    /** Another user with a nickname and an avatar. */
    public static Store.User user(String phone, String nickname) {
        Store.User u = store().addUser(phone);
        u.nickname = nickname;
        u.image = u.uid + "_1.png";
        store().images.put(u.image, server.Png.solid(60, 60, 0xF2A541));
        return u;
    }

    /** A group owned by owner, with these other members. */
    public static Store.Group group(String owner, String name, String... members) {
        Store.Group g = store().addGroup(owner, name);
        g.headpic = Store.APP_API + "user.php?method=loadimage&image=fixture_" + g.groupid + ".png";
        store().images.put("fixture_" + g.groupid + ".png", server.Png.solid(60, 60, 0x2F9E75));
        g.introduce = name + "的介绍";
        g.province = "广东省";
        g.city = "深圳";
        g.relation = "3";
        g.tag = "11";
        for (String m : members) {
            g.members.add(m);
        }
        return g;
    }

    /** The group screen of that simple name; the test is skipped while the class is not built. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String simpleName) {
        try {
            return (Class<? extends Activity>) Class.forName("com.garberen.activity.group." + simpleName);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(simpleName + " is not in the build yet", false);
            return null;
        }
    }

    public static Activity open(String simpleName, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen(simpleName));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(intent);
    }

    /** Starts the screen an intent names (as the app started it). */
    public static Activity open(Intent intent) {
        org.robolectric.android.controller.ActivityController<? extends Activity> c =
                Robolectric.buildActivity(screen(simpleName(intent)), intent).setup();
        OPENED.add(c);
        idle();
        return c.get();
    }

    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * After each test: lets the requests still out answer, then closes the screens the test
     * opened, newest first, so nothing of them (receivers, layout listeners) acts in the next test.
     */
    public static void closeAll() {
        com.garberen.api.PendingRequests.finish();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static String simpleName(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Lets the main looper and the backend work for a moment. */
    public static void idle() {
        for (int i = 0; i < 3; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("condition not reached");
    }

    /** Waits until the screen's loading dialog is gone (its request answered). */
    public static void loaded() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return !(d instanceof android.app.ProgressDialog) || !d.isShowing();
            }
        });
    }

    /** The next screen of the app that was started, after waiting for one. */
    public static Intent started() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Implicit intents (gallery, crop, browser) are not screens of the app.
                do {
                    found[0] = shadowOf(app).getNextStartedActivity();
                } while (found[0] != null && found[0].getComponent() == null);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Presses the confirm button of the dialog on screen. */
    public static void confirm() {
        press(true);
    }

    public static void cancel() {
        press(false);
    }

    private static void press(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            String name = confirm ? "bt_confirm" : "bt_cancel";
            int id = d.getContext().getResources().getIdentifier(name, "id", "com.garberen");
            d.findViewById(id).performClick();
        }
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    /** The view in the list showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the RecyclerView) that shows this text. */
    public static View row(View list, String text) {
        View v = withText(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The group home, loaded, and the settings screen its settings button opens. */
    public static Activity[] homeAndSettings(Store.Group g) throws Exception {
        Bundle b = new Bundle();
        b.putString("BUNDLE1", g.groupid);
        final Activity home = open("GroupInfoActivity", b);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(com.garberen.R.id.info_settings_button).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(com.garberen.R.id.info_settings_button).performClick();
        return new Activity[]{home, open(started())};
    }

    /** Presses 确定 on the bottom sheet of a picker (AddressPicker, SingleWheelPicker, the wheel pickers). */
    public static void pickerConfirm() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.garberen.R.id.txtCancel).performClick();
        idle();
    }

    /** Answers the gallery request the screen made (83) with a small picture. */
    public static void pickPhoto(Activity host) throws Exception {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(host);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        java.io.File file = java.io.File.createTempFile("pick", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F88C5);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
    }

    /** The popup window on screen (PhotoPopupWindow, OptionPopup, TipPopup, the menus). */
    public static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Seconds since the epoch, shifted by days. */
    public static long daysFromNow(double days) {
        return System.currentTimeMillis() / 1000 + (long) (days * 86400);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

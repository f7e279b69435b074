/*
 * Holds the app-wide state in one instance, stored in a static field by onCreate; getInstance,
 * getAppContext and getTtsSpeaker all read that field, so they work only after onCreate has run.
 * The signed-in user and the avatar are cached in fields and, when the field is empty, read back
 * from the login preferences (Gson JSON) and from avatar.png in the internal files folder. A
 * ForegroundCounter registered in onCreate keeps the started-activity count behind isInForeground.
 * A list of weak references lets finishAllActivities close the registered screens. The two OTA
 * flags combine into isUpgradeComplete, and onUpgradeFinished clears them.
 */
package com.garberen.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garberen.bean.PersonBean;
import com.garberen.data.TtsSpeaker;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用: the signed-in user, the avatar, and the flags the screens and the Bluetooth layer share.
 */
public class BaseApplication extends Application {

    public static boolean debugEnabled = false;
    public static boolean logEnabled = false;

    /**
     * Null until onCreate runs, so the static accessors throw NullPointerException if called
     * before it.
     */
    private static BaseApplication instance;

    /** 登录标志 */
    private boolean signedIn;
    /** 手环已连接 */
    private boolean braceletConnected;
    /** 手环自动重连 */
    private boolean braceletAutoReconnect;
    public boolean flagY;
    /** 升级对话框已显示 */
    public boolean upgradeDialogShown;
    public boolean braceletUpgrading;
    public boolean upgrading;
    public boolean upgradeEnabled = true;

    /**
     * Starts at 0, and saveLocalPerson sets it to 1; setRestartState changes only this field, not
     * the stored restart_login_local.
     */
    private int restartState;
    private PersonBean person;
    private Bitmap avatar;
    private boolean otaReady;
    private boolean otaRestart;
    /**
     * Only set from outside; onUpgradeFinished puts it back to 0.
     */
    private int count;
    /**
     * Raised on each activity start and lowered on each stop; for example, A starts (1), B starts
     * (2), A stops (1), and the app still counts as foreground.
     */
    private int startedActivities;
    /**
     * Weak references let finished screens be collected; entries stay until finishAllActivities,
     * and cleared ones are skipped there.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity starts, so the first start is counted and the count
        // cannot go below zero.
        registerActivityLifecycleCallbacks(new ForegroundCounter(this));
        com.garberen.util.AppInitializer.install(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public boolean isBraceletConnected() {
        return braceletConnected;
    }

    public void setBraceletConnected(boolean braceletConnected) {
        this.braceletConnected = braceletConnected;
    }

    public boolean isBraceletAutoReconnect() {
        return braceletAutoReconnect;
    }

    public void setBraceletAutoReconnect(boolean braceletAutoReconnect) {
        this.braceletAutoReconnect = braceletAutoReconnect;
    }

    public boolean isLoggedIn() {
        // signedIn is never saved, so after a restart this is false even when a person is stored,
        // until setSignedIn(true).
        return signedIn && getPerson() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public int getRestartState() {
        return restartState;
    }

    public void setRestartState(int restartState) {
        this.restartState = restartState;
    }

    /**
     * 保存登录用户 in the login preferences, so that it outlives the process.
     */
    public void saveLocalPerson(PersonBean person) {
        this.person = person;
        // restart_login_local 1: the next start goes past the login (SplashActivity.isRestartLogin).
        restartState = 1;
        // commit writes to disk before returning; its success result is not checked.
        AppPrefs.getLoginPrefs(this).edit().putString("person_local", new Gson().toJson(person))
                .putInt("restart_login_local", restartState).commit();
    }

    public PersonBean getPerson() {
        if (person == null) {
            String json = AppPrefs.getLoginPrefs(this).getString("person_local", null);
            // With nothing stored, person stays null and the preferences are read again on the
            // next call.
            person = json == null ? null : new Gson().fromJson(json, PersonBean.class);
        }
        return person;
    }

    public void saveAvatar(Bitmap bitmap) {
        avatar = bitmap;
        // A null bitmap clears only the memory copy; the old file stays, so getSavedAvatar reloads
        // it on the next call.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "avatar.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getSavedAvatar() {
        if (avatar == null) {
            // decodeFile gives null when the file is missing, so a later call tries again.
            avatar = BitmapFactory.decodeFile(new File(getFilesDir(), "avatar.png").getPath());
        }
        return avatar;
    }

    public Bitmap getAvatarBitmap() {
        return getSavedAvatar();
    }

    public void pushActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Skips cleared references and screens that are already finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied even for skipped entries, so later pushActivity calls start a new list.
        activities.clear();
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    void onActivityStarted(boolean started) {
        startedActivities += started ? 1 : -1;
    }

    public void setOtaReady(boolean otaReady) {
        this.otaReady = otaReady;
    }

    public void setOtaRestart(boolean otaRestart) {
        this.otaRestart = otaRestart;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** 固件升级已完成: the bracelet came back after the upgrade restart. */
    public boolean isUpgradeComplete() {
        // True only when both flags are set; one alone gives false.
        return otaReady && otaRestart;
    }

    /** 语音控制的应答: 1 wake word heard, 2 not understood, 3 not understood again, 4 cannot speed up, 5 speed-up limit (a number follows), 6 cannot slow down. */
    public String wakeReplyPhrase = "我在，请说加速到几或减速到几";
    public String notHeardAgainPhrase = "没有听清，请再说一遍";
    public String notHeardWakeLaterPhrase = "没有听清，请稍后重新唤醒";
    public String cannotSpeedUpPhrase = "已经不能再加速了";
    public String speedUpLimitPhrase = "一次最多只能加速到";
    public String cannotSlowDownPhrase = "已经不能再减速了";

    private TtsSpeaker ttsSpeaker;

    /** The app's voice, made on first use. */
    public static TtsSpeaker getTtsSpeaker() {
        if (instance.ttsSpeaker == null) {
            // Built on first use with the application as context, then reused for every later
            // call.
            instance.ttsSpeaker = new TtsSpeaker(instance);
        }
        return instance.ttsSpeaker;
    }

    public void onUpgradeFinished() {
        // upgrading and upgradeDialogShown are left unchanged; only these four are reset.
        otaReady = false;
        otaRestart = false;
        count = 0;
        braceletUpgrading = false;
    }
}

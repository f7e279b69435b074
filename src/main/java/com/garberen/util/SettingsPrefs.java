/*
 * Reads and flips boolean settings kept in the SharedPreferences returned by
 * AppPrefs.getSetupPrefs. Each setting has a key field, an is... getter with its own default and,
 * except for record deletion, a toggle. The toggle writes the negation of the current value,
 * default included, and commits. Group-add verification also has a direct setter.
 */
package com.garberen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

    Context context;
    /**
     * These strings are the stored keys, so renaming one makes earlier saved values unreachable.
     */
    String groupAddVerifyKey = "groupAddVerify";

    String heartControlPlanRunKey = "heartControlPlanRun";
    String voiceControlKey = "voiceControl";
    String wristControlKey = "wristControl";
    String controlTreadmillKey = "ControlTreadmill";
    String warmBeforeRunningKey = "WarmBeforeRunning";
    String tensileAfterRunningKey = "TensileAfterRunning";
    String voiceRemindKey = "voiceremind";
    /**
     * Read only by getDeleteItem, which defaults to true; this class never writes it.
     */
    String deleteRecordsKey = "DeleteRecords";
    SharedPreferences pref;

    public SettingsPrefs(Context context) {
        this.context = context;
        // Every getter and toggle reads and writes through this one preferences object.
        pref = AppPrefs.getSetupPrefs(context);
    }

    public void setGroupAddVerify(boolean b) {
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(groupAddVerifyKey, b);
        // commit writes synchronously and returns a success flag, which is ignored here.
        ed.commit();
    }


    /**
     * Off unless saved; wrist control and group-add verification also default to false, while the
     * other settings default to true.
     */
    public boolean isHeartControlPlanRun() {
        return pref.getBoolean(heartControlPlanRunKey, false);
    }

    public boolean isVoiceControl() {
        return pref.getBoolean(voiceControlKey, true);
    }

    public boolean isWristControl() {
        return pref.getBoolean(wristControlKey, false);
    }

    public boolean isControlTreadmill() {
        return pref.getBoolean(controlTreadmillKey, true);
    }

    public boolean isGroupAddVerify() {
        return pref.getBoolean(groupAddVerifyKey, false);
    }

    public boolean isTensileAfterRunning() {
        return pref.getBoolean(tensileAfterRunningKey, true);
    }

    public boolean isVoiceRemind() {
        return pref.getBoolean(voiceRemindKey, true);
    }

    public boolean isWarmBeforeRunning() {
        return pref.getBoolean(warmBeforeRunningKey, true);
    }

    /**
     * 删除记录开关: whether run records can be swiped away to delete them.
     */
    public boolean getDeleteItem() {
        return pref.getBoolean(deleteRecordsKey, true);
    }


    /**
     * On a key never saved, the first toggle stores the opposite of the default: treadmill control
     * defaults to true, so the first call saves false.
     */
    public void toggleControlTreadmill() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(controlTreadmillKey, !isControlTreadmill());
        e.commit();
    }



    public void toggleGroupAddVerify() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(groupAddVerifyKey, !isGroupAddVerify());
        e.commit();
    }



    public void toggleHeartControlPlanRun() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(heartControlPlanRunKey, !isHeartControlPlanRun());
        e.commit();
    }

    public void toggleTensileAfterRunning() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(tensileAfterRunningKey, !isTensileAfterRunning());
        e.commit();
    }

    public void toggleVoiceControl() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(voiceControlKey, !isVoiceControl());
        e.commit();
    }

    public void toggleVoiceRemind() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(voiceRemindKey, !isVoiceRemind());
        e.commit();
    }

    public void toggleWarmBeforeRunning() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(warmBeforeRunningKey, !isWarmBeforeRunning());
        e.commit();
    }

    public void toggleWristControl() {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(wristControlKey, !isWristControl());
        e.commit();
    }

}

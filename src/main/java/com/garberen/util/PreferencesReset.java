/*
 * Wipes locally stored user state in three ways. It clears SharedPreferences stores obtained from
 * AppPrefs, empties two bracelet database tables through their DAOs, and calls
 * BraceletUpdateUtil.clearFirmwareDir. resetAll runs every step in a fixed order and starts with
 * the session, so the application is flagged as signed out before any other store is erased. Each
 * preference clear uses edit, clear and commit, so the change is written synchronously before the
 * method returns.
 */
package com.garberen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garberen.base.BaseApplication;
import com.garberen.database.BraceletDayAllDataDao;
import com.garberen.database.BraceletRealHeartDao;
import com.garberen.train.bluetooth.BraceletUpdateUtil;

public class PreferencesReset {

    /**
     * Empties seven preference stores, both bracelet DAO tables and the firmware directory. Each
     * clear method empties the store named by its AppPrefs getter.
     */
    public static void resetAll(Context context) {
        clearSession(context);
        clearWeightGoalPrefs(context);
        clearLocalBraceletPrefs(context);
        clearConfigPrefs(context);
        clearHeartTrainPrefs(context);
        clearSetupPrefs(context);
        clearTreadmillPrefs(context);
        clearBraceletTables(context);

        BraceletUpdateUtil.clearFirmwareDir();
    }

    public static void clearBraceletTables( Context context )
    {
        // Fresh DAO instances are built on each call, and each one clears only its own table.
        new BraceletDayAllDataDao(context).clear();
        new BraceletRealHeartDao(context).clear();
    }

    public static void clearSession(Context ctx ) {
        // Both the in-memory signed-in flag and the stored login preferences are reset, so code
        // reading either one sees the session as ended.
        BaseApplication.getInstance().setSignedIn(false);
        SharedPreferences.Editor editor = AppPrefs.getLoginPrefs(ctx).edit();
        editor.clear();
        // commit blocks until the write finishes, unlike apply.
        editor.commit();
    }

    public static void clearLocalBraceletPrefs( Context context )
    {
        SharedPreferences.Editor editor = AppPrefs.getLocalBraceletPrefs( context ).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearConfigPrefs( Context context )
    {
        SharedPreferences.Editor editor = AppPrefs.getConfigPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearHeartTrainPrefs(Context context)
    {
        SharedPreferences.Editor editor = AppPrefs.getHeartTrainPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearSetupPrefs(Context context)
    {
        SharedPreferences.Editor editor = AppPrefs.getSetupPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearTreadmillPrefs(Context context) {
        SharedPreferences.Editor editor = AppPrefs.getTreadMillPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearWeightGoalPrefs(Context context) {
        SharedPreferences.Editor editor = AppPrefs.getWeightGoalPrefs(context).edit();
        editor.clear();
        editor.commit();
    }
}

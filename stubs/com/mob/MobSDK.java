/*
 * Stand-in for MobSDK (Mob common SDK) com.mob.MobSDK: init(Context) keeps the application
 * context; there is no outside service to register with.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }
}

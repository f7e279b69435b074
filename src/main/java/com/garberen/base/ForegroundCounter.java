/*
 * Passes each activity start and stop to BaseApplication.onActivityStarted as +1 or -1, which
 * makes isInForeground true while the count is above zero; the other lifecycle events do nothing.
 */
package com.garberen.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, so the application knows whether it is in the foreground.
 */
class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
    final BaseApplication application;

    ForegroundCounter(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.onActivityStarted(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one screen opens another, the new one starts before the old one stops, so the count
        // stays above zero during the switch.
        application.onActivityStarted(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

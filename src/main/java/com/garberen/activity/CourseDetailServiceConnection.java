/*
 * On connection, casts the binder to BaseBleService.BleBinder and stores it in the activity's
 * bleService field, where later calls reach the service.
 */
package com.garberen.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class CourseDetailServiceConnection implements ServiceConnection {
    private final SportRunCourseDetailActivity activity;

    CourseDetailServiceConnection(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.bleService = (BaseBleService.BleBinder) service;
    }

    /**
     * Disconnection does nothing here, so bleService keeps the last binder.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}

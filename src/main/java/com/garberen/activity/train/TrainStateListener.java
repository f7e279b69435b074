package com.garberen.activity.train;

import com.garberen.base.BaseActivity;

/**
 * On permission grant, event managers are initialised only when runHelper is enabled. Denial does
 * nothing.
 */
class TrainStateListener implements BaseActivity.PermissionCallback {
    final IndoorStartRunActivity activity;

    TrainStateListener(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (activity.runHelper.isEnabled()) {
            activity.initEventManagers();
        }
    }

    @Override
    public void onDenied() {
    }
}

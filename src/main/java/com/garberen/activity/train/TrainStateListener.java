package com.garberen.activity.train;

import com.garberen.base.BaseActivity;

/**
 * On permission grant, speech is initialised only when voice control is on. Denial does
 * nothing.
 */
class TrainStateListener implements BaseActivity.PermissionCallback {
    final IndoorStartRunActivity activity;

    TrainStateListener(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (activity.runHelper.isVoiceControl()) {
            activity.initSpeech();
        }
    }

    @Override
    public void onDenied() {
    }
}

/*
 * Uploads a snapshot of the activity's current run figures as strings, with liveUploadCallback
 * receiving the response. Speed is held in tenths, so 35 becomes 3.5. Anything under 1.0, e.g. 9
 * tenths giving 0.9, is sent as 0.
 */
package com.garberen.activity.train;

import com.garberen.api.FocusApi;

class LiveRecordUploadRunnable implements Runnable {
    final IndoorStartRunActivity activity;

    LiveRecordUploadRunnable(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float speed = activity.speedTenths / 10.0F;
        if (speed < 1.0F) {
            speed = 0;
        }
        FocusApi.upLoadLiveRecord(
                String.valueOf(activity.distance),
                String.valueOf(activity.runtime), String.valueOf(activity.steps),
                String.valueOf(activity.calories), String.valueOf(speed),
                String.valueOf(activity.incline), String.valueOf(activity.realHeartRate),
                activity.liveUploadCallback
        );
    }
}

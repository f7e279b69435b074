/*
 * Distance listener that TrainWeightActivity uses as a weight feed. It stores every reported
 * weight. The first positive weight while the activity is waiting clears the waiting flag, calls
 * onWeightReceived, and schedules a WeightResetRunnable three seconds later.
 */
package com.garberen.activity.train;

import android.util.Log;

import com.garberen.train.bluetooth.BaseBleService;

class WeightListener implements BaseBleService.DistanceListener {
    final WeightServiceConnection owner;

    WeightListener(WeightServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onDistance(double weight) {
        owner.activity.weight = weight;
        Log.i("wyj", "体重:" + weight);
        // Clearing waitingForWeight first means repeated readings do not start more delayed resets
        // or callbacks.
        if (weight > 0 && owner.activity.waitingForWeight) {
            owner.activity.waitingForWeight = false;
            owner.activity.weightHandler.postDelayed(new WeightResetRunnable(this), 3000);
            owner.activity.onWeightReceived();
        }
    }
}

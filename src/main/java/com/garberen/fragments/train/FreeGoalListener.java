/*
 * Receives choices from the run-goal dialog for the free-run fragment. Each choice is stored in
 * app preferences before the fragment is asked to display it.
 */
package com.garberen.fragments.train;

import android.util.Log;

import com.garberen.dialog2.RunGoalDialog;
import com.garberen.util.AppPrefs;

class FreeGoalListener implements RunGoalDialog.OnRunGoalListener {
    final SportFreeGoalFragment owner;

    FreeGoalListener(SportFreeGoalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReset() {
        // A reset writes type -1 with value 0, and the fragment is then shown the same pair.
        AppPrefs.setRunGoal(owner.mainActivity, -1.0F, 0.0F);
        owner.showGoal(-1, 0.0F);
    }

    @Override
    public void onGoalSet(int type, float number) {
        Log.e("SportFreeGoalFragment", "getData: type=" + type + ",num=" + number);
        AppPrefs.setRunGoal(owner.mainActivity, type, number);
        owner.showGoal(type, number);
    }
}

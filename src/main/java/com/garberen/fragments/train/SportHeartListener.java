/*
 * Passes the level picked in the level-picker dialog straight to the heart fragment's
 * updateStatus, with no check or conversion.
 */
package com.garberen.fragments.train;

import com.garberen.dialog2.LevelPickerDialog;

class SportHeartListener implements LevelPickerDialog.OnLevelSelectedListener {
    final SportHeartFragment owner;

    SportHeartListener(SportHeartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLevelSelected(int level) {
        owner.updateStatus(level);
    }
}

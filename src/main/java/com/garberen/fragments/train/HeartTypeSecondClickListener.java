/*
 * Behaves like the first listener: any tap on its view calls openHeartSetting on the owning
 * HeartTypeFragment.
 */
package com.garberen.fragments.train;

import android.view.View;

class HeartTypeSecondClickListener implements View.OnClickListener {
    final HeartTypeFragment owner;

    HeartTypeSecondClickListener(HeartTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.openHeartSetting();
    }
}

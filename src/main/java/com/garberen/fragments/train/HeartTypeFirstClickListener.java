/*
 * Click listener that sends any tap on its view to HeartTypeFragment.openHeartSetting, whichever
 * view was clicked.
 */
package com.garberen.fragments.train;

import android.view.View;

class HeartTypeFirstClickListener implements View.OnClickListener {
    final HeartTypeFragment owner;

    HeartTypeFirstClickListener(HeartTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.openHeartSetting();
    }
}

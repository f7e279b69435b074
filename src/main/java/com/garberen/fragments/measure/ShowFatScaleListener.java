/*
 * Action callback given to the fat-scale service. When an action arrives and the fragment is
 * active, it opens the fat-scale weighing screen with a SHOW_FATSCALE flag in the bundle and sets
 * weighingSource to 1.
 */
package com.garberen.fragments.measure;

import android.content.Context;
import android.os.Bundle;

import com.garberen.activity.fatscale.FatScaleWeightingActivity;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

class ShowFatScaleListener implements MeasureFragment.ActionCallback {
    final FatScaleServiceConnection connection;

    ShowFatScaleListener(FatScaleServiceConnection f) {
        this.connection = f;
    }

    @Override
    public void onAction() {
        if (connection.fragment.active) {
            // Clearing active first means repeated actions open the screen only once; onResume or
            // onHiddenChanged(false) set it back to true.
            connection.fragment.active = false;
            ApiUrls.weighingSource = 1;
            Bundle b = new Bundle();
            b.putString("SHOW_FATSCALE","SHOW_FATSCALE");
            ActivityNavigator.startActivityWithBundle((Context) connection.fragment.getActivity(), FatScaleWeightingActivity.class, b);
        }
    }
}

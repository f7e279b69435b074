/*
 * Routes each click on its view to the activity's stopWakeUp, keeping only the activity passed at
 * construction.
 */
package com.garberen.activity;

import android.view.View;

class BaiduSpeechClickListener implements View.OnClickListener {
    private final BaiduSpeechActivity activity;

    BaiduSpeechClickListener(BaiduSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopWakeUp();
    }
}

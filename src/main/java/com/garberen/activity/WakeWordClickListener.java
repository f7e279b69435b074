/*
 * Starts wake-up listening on the given BaiduSpeechActivity whenever the attached view is clicked.
 */
package com.garberen.activity;

import android.view.View;

class WakeWordClickListener implements View.OnClickListener {
    final BaiduSpeechActivity activity;

    WakeWordClickListener(BaiduSpeechActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startWakeUp();
    }
}

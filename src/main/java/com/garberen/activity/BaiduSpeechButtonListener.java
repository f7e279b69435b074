/*
 * Forwards each click on the view it is attached to into the activity's startAsr call.
 */
package com.garberen.activity;

import android.view.View;

class BaiduSpeechButtonListener implements View.OnClickListener {
    private final BaiduSpeechActivity activity;

    BaiduSpeechButtonListener(BaiduSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAsr();
    }
}

/*
 * Click listener that accepts clicks and does nothing with them, holding a reference to the
 * activity.
 */
package com.garberen.activity;

import android.view.View;

class BaiduSpeechEmptyClickListener implements View.OnClickListener {
    private final BaiduSpeechActivity activity;

    BaiduSpeechEmptyClickListener(BaiduSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

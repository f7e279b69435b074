/*
 * Handler that, on any message it receives, logs the path fragment's recordId and fetches path
 * data for that id.
 */
package com.garberen.fragments.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RecordSportPathHandler extends Handler {

    final RecordSportPathFragment fragment;

    RecordSportPathHandler(RecordSportPathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String obj = (String) msg.obj;
        Log.i("devtag", "rid:" + this.fragment.recordId);
        // The id is read from the fragment when the message is handled, not from the message, so
        // it must be set before delivery.
        this.fragment.fetchPathData(this.fragment.recordId);
    }
}

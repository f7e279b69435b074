/*
 * Handler tied to HeartTypeFragment that acts only on message code 8, opening the bracelet
 * search-and-bind screen from the fragment's activity. Every other message code is ignored.
 */
package com.garberen.fragments.train;

import android.os.Handler;
import android.os.Message;

import com.garberen.activity.bracelet.BraceletSearchBindActivity;
import com.garberen.util.ActivityNavigator;

class BraceletSearchHandler extends Handler {
    final HeartTypeFragment owner;

    BraceletSearchHandler(HeartTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            ActivityNavigator.startActivity(this.owner.getActivity(), BraceletSearchBindActivity.class);
        }
    }
}

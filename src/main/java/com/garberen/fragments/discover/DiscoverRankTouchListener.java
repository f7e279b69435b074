/*
 * Closes the ranking filter popup when a touch lands outside it and consumes that event; every
 * other event returns false, so normal touch handling goes on.
 */
package com.garberen.fragments.discover;

import android.view.MotionEvent;
import android.view.View;

class DiscoverRankTouchListener implements View.OnTouchListener {
    final DiscoverRankFragment fragment;

    DiscoverRankTouchListener(DiscoverRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            fragment.filterPopup.dismiss();
            return true;
        }
        return false;
    }
}

/*
 * Closes MachineStateActivity's popup when a touch lands outside it and consumes that event; every
 * other touch returns false and passes through.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final MachineStateActivity activity;

    PopupDismissTouchListener(MachineStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}

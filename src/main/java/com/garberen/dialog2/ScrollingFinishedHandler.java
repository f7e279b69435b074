/*
 * Attached to TimePickerDialog's minute wheel, re-highlights the centred minute once scrolling
 * stops by passing its text to highlightSelected; the start of a scroll is ignored.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class ScrollingFinishedHandler implements OnWheelScrollListener {
    final TimePickerDialog d;

    ScrollingFinishedHandler(TimePickerDialog d) {
        this.d = d;
    }

    @Override
    public void onScrollingStarted(WheelView wv) {
    }

    @Override
    public void onScrollingFinished(WheelView wv) {
        // Reads the minute adapter in every case, so this handler only suits the minute wheel it
        // is bound to in bindListeners.
        String currentItemText = (String) d.minuteAdapter.getItemText(wv.getCurrentItem());
        d.highlightSelected(currentItemText, d.minuteAdapter);
    }
}

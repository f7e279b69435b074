/*
 * When a wheel of ActivityTypePicker stops scrolling, re-applies the enlarged text size to the
 * item now centred. It changes no selection state, which is left to ChangingHandler.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.WheelView;

class ScrollHandler implements MultiWheelPicker.WheelScrollCallback {
    final ActivityTypePicker p;

    ScrollHandler(ActivityTypePicker p) {
        this.p = p;
    }

    @Override
    public void onScrollStarted(WheelView wheel, int id) {
    }

    @Override
    public void onScrollFinished(WheelView wv, int wheelId) {
        String validText;
        // 85 is the first wheel (type), 86 the second wheel (unit)
        if (wheelId == 85) {
            // A null adapter ends the handler early.
            if (p.firstAdapter == null) return;
            validText = (String) p.firstAdapter.getItemText(wv.getCurrentItem());
            p.updateTextSizes(validText, p.firstAdapter);
            return;
        }

        // The unit wheel is skipped when the current type has no units, so there is no item to
        // read.
        if (wheelId != 86 || p.secondAdapter == null || p.currentUnits.size() <= 0) return;
        validText = (String) p.secondAdapter.getItemText(wv.getCurrentItem());
        p.updateTextSizes(validText, p.secondAdapter);
    }
}

/*
 * Reacts to wheel value changes in ActivityTypePicker. A type change swaps the unit wheel to that
 * type's list and puts it back on the first entry, while a unit change only records the new unit;
 * both enlarge the text of the centred item.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.WheelView;

class ChangingHandler implements MultiWheelPicker.WheelChangeCallback {
    final ActivityTypePicker p;

    ChangingHandler(ActivityTypePicker p) {
        this.p = p;
    }

    @Override
    public void onWheelChanged(WheelView wv, int oldValue, int newValue, int wheelId) {
        // 85 is the first wheel (type), 86 the second wheel (unit)
        if (wheelId == 85) {
            // While an adapter is null the change is ignored.
            if (p.firstAdapter != null) {
                String currentText = (String) p.firstAdapter.getItemText(wv.getCurrentItem());
                p.updateTextSizes(currentText, p.firstAdapter);
                p.selectedType = currentText;
                p.currentUnits = p.unitsByType.get(p.selectedType);
                // Resetting to index 0 keeps selectedUnit in step with the reset wheel; types with
                // the empty list get an empty string.
                p.selectedUnit = p.currentUnits.size() > 0 ? p.currentUnits.get(0) : "";
                p.setSecondWheelItems(p.currentUnits, 0);
            }
        } else if (wheelId == 86) {
            if (p.secondAdapter != null) {
                String currentText = (String) p.secondAdapter.getItemText(wv.getCurrentItem());
                p.selectedUnit = currentText;
                p.updateTextSizes(currentText, p.secondAdapter);
            }
        }
    }
}

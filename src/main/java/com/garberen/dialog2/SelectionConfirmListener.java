/*
 * On confirm, turns ActivityTypePicker's selected labels back into indexes and passes them, with
 * the labels, to its ConfirmListener, doing nothing if none is set.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

import com.garberen.util.StringUtils;

class SelectionConfirmListener implements MultiWheelPicker.DialogClickCallback {
    final ActivityTypePicker p;

    SelectionConfirmListener(ActivityTypePicker p) {
        this.p = p;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (p.confirmListener == null) {
            return;
        }

        // An unmatched type leaves typeIndex at its previous value.
        for (int i = 0; i < p.types.size(); i++) {
            if (p.types.get(i).equals(p.selectedType)) {
                p.typeIndex = i;
                break;
            }
        }

        int distanceIndex = 0;

        // An empty unit, as for the types without distances, keeps distanceIndex at 0.
        if (StringUtils.isNotEmpty(p.selectedUnit)) {
            for (int i = 0; i < p.distanceItems.size(); i++) {
                if (p.distanceItems.get(i).equals(p.selectedUnit)) {
                    // Shifted by one so that 0 can mean no distance: "5公里" at list index 4 reports
                    // 5.
                    distanceIndex = i + 1;
                    break;
                }
            }
        }

        p.confirmListener.onConfirm(p.typeIndex, p.selectedType, distanceIndex, p.selectedUnit);
    }
}

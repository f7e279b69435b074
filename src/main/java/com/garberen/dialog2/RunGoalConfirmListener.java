/*
 * Reports RunGoalDialog's current mode and goal value, as last set from the ruler, to its listener
 * if one is present, then dismisses the dialog in every case.
 */
package com.garberen.dialog2;

import android.view.View;

class RunGoalConfirmListener implements View.OnClickListener {
    final RunGoalDialog d;

    RunGoalConfirmListener(RunGoalDialog d) {
        this.d = d;
    }

    public void onClick(View v) {
        if (d.listener != null) {
            d.listener.onGoalSet(d.goalMode, d.goalTarget);
        }

        d.dismiss();
    }
}

/*
 * Click handler that opens the plan detail list activity from the share window's activity, passing
 * its id as the "pid" extra, then dismisses the window.
 */
package com.garberen.dialog2;

import android.content.Intent;
import android.view.View;

import com.garberen.activity.plan.MyPlanDetailListActivity;

class OpenPlanDetailClickListener implements View.OnClickListener {
    final ShareWindow owner;
    final String planId;

    OpenPlanDetailClickListener(ShareWindow window, String id) {
        owner = window;
        planId = id;
    }

    public void onClick(View v) {
        // Stored in the window's intent field, replacing any intent kept there before.
        owner.intent = new Intent(owner.activity, MyPlanDetailListActivity.class);
        owner.intent.putExtra("pid", planId);
        owner.activity.startActivity(owner.intent);
        owner.dismiss();
    }
}

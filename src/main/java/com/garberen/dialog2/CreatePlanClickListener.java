/*
 * Click handler that puts its id into the static ShareWindow.shareText field and then opens the
 * plan-creation activity with the given context.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.View;

import com.garberen.activity.plan.MyPlanCreateActivity;
import com.garberen.util.ActivityNavigator;

class CreatePlanClickListener implements View.OnClickListener {
    final ShareWindow owner;
    final String planId;
    final Context context;

    CreatePlanClickListener(ShareWindow window, String id, Context ctx) {
        owner = window;
        planId = id;
        context = ctx;
    }

    public void onClick(View v) {
        // Static, so the value outlives this window and the next such click overwrites it; the
        // share window itself is not dismissed here.
        ShareWindow.shareText = planId;
        ActivityNavigator.openActivity(context, MyPlanCreateActivity.class);
    }
}

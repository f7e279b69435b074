/*
 * Asks the user to confirm cancelling one plan and, on confirm, sends a revoke request for it
 * about a second later. onClick posts a CancelPlanDelayTask and dismisses at once; the task checks
 * the network and sign-in state and calls sendCancelPlanRequest, whose reply goes to
 * CancelPlanResponseListener or CancelPlanErrorListener. The package-private fields (context,
 * caches, helper, planId) are shared with those helper classes, which read them through the
 * dialog.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.android.volley.toolbox.StringRequest;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.VolleyHelper;

public class CancelPlanDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    Context context;
    /**
     * Both DAOs are built here so the response listener can delete the cancelled plan from local
     * storage.
     */
    PlanDetailListDao userCache;
    PlanDetailChildDao dataCache;
    private Button cancelButton;
    private Button confirmButton;
    HttpHelper helper;
    int layoutId;
    String planId;

    public CancelPlanDialog(Context context, int theme, int layoutId, String planId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.planId = planId;
        // Throws ClassCastException for a non-Activity context; CancelPlanResponseListener relies
        // on this when it casts the context again to finish it.
        this.activity = (Activity) context;
        this.userCache = new PlanDetailListDao(context);
        this.dataCache = new PlanDetailChildDao(context);
        this.helper = new HttpHelper(BaseApplication.getInstance());
    }

    final void sendCancelPlanRequest(String planId) {
        // The plan id is appended to the URL as is, and the dialog is the tag that cancelAll in
        // onStop matches.
        StringRequest targetRequest = new StringRequest(ApiUrls.revokePlanByIdUrl + planId, new CancelPlanResponseListener(this, planId), new CancelPlanErrorListener(this));
        targetRequest.setTag(this);
        VolleyHelper.getInstance().addRequest(targetRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_plan_confirm:
                // The Handler binds to the calling thread's looper, and the task holds a reference
                // to this dialog, so it still runs about 1000 ms after the dismiss below.
                new Handler().postDelayed(new CancelPlanDelayTask(this), 1000);
                // falls through to close the dialog
            case R.id.bt_plan_cancel:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        this.confirmButton = (Button) findViewById(R.id.bt_plan_confirm);
        this.cancelButton = (Button) findViewById(R.id.bt_plan_cancel);
        this.confirmButton.setTextColor(-14774017);
        this.cancelButton.setTextColor(-14774017);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}

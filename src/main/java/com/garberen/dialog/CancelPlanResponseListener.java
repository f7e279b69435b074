/*
 * Handles the body of a plan revoke response: when its JSON code is 0, removes the plan from both
 * local caches for the current user, flags the plan change, finishes the host activity and shows a
 * confirmation toast.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

class CancelPlanResponseListener implements Response.Listener<String> {
    final CancelPlanDialog owner;
    final String targetId;

    CancelPlanResponseListener(CancelPlanDialog cancelPlanDialog, String str) {
        this.owner = cancelPlanDialog;
        this.targetId = str;
    }

    @Override
    public void onResponse(String str) {
        // A null or empty body, a code other than 0, or a body that isn't JSON with an integer
        // code leaves the caches and activity untouched; JSON errors are only printed.
        if (str != null && !str.equals("")) {
            try {
                if (new JSONObject(str).getInt("code") == 0) {
                    this.owner.dataCache.deletePlanDetail(FocusApi.getPerson().getUid(), this.targetId);
                    this.owner.userCache.deletePlanList(FocusApi.getPerson().getUid(), this.targetId);
                    ApiUrls.planChanged = 1;
                    ((Activity) this.owner.context).finish();
                    Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.cancel_plan_hint2), android.widget.Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

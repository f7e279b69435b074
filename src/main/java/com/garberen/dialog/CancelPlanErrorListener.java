/*
 * Shows the Volley error's toString text in a long toast, using the context of the dialog that
 * sent the revoke request.
 */
package com.garberen.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelPlanErrorListener implements Response.ErrorListener {
    final CancelPlanDialog owner;

    CancelPlanErrorListener(CancelPlanDialog cancelPlanDialog) {
        this.owner = cancelPlanDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.owner.context, error.toString(), android.widget.Toast.LENGTH_LONG).show();
    }
}

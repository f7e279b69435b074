/*
 * Reports any failed unfollow request with the same long toast built from the hint_line_offer
 * string, ignoring the error details.
 */
package com.garberen.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garberen.R;

class UnfollowErrorListener implements Response.ErrorListener {
    final FollowConfirmDialog owner;

    UnfollowErrorListener(FollowConfirmDialog cancelDialog) {
        this.owner = cancelDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.hint_line_offer), android.widget.Toast.LENGTH_LONG).show();
    }
}

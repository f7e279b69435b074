/*
 * Reports any Volley failure of the follow request as a long toast with the connect-server-failed
 * string; the dialog's handler gets no message, so the caller is not told.
 */
package com.garberen.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garberen.R;

class FollowErrorListener2 implements Response.ErrorListener {
    final FollowDialog2 dialog;

    FollowErrorListener2(FollowDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.dialog.context, this.dialog.context.getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_LONG).show();
    }
}

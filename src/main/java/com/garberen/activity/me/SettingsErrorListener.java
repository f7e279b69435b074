/*
 * A Volley error listener for SettingsActivity that shows a long toast with the network timeout
 * string for every error, whatever its cause; the activity provides both the toast's context and
 * the string resource.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garberen.R;

class SettingsErrorListener implements Response.ErrorListener {
    final SettingsActivity activity;

    SettingsErrorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.Network_connection_timeout),
                Toast.LENGTH_LONG).show();
    }
}

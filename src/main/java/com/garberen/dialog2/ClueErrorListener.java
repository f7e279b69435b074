/*
 * Handles a failed clue request sent by TimePickerDialog by showing the network-timeout string as
 * a long toast, leaving the dialog open.
 */
package com.garberen.dialog2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garberen.R;

class ClueErrorListener implements Response.ErrorListener {

    final TimePickerDialog d;

    ClueErrorListener(TimePickerDialog d) {
        this.d = d;
    }

    public void onErrorResponse(VolleyError error) {
        Toast.makeText(d.context, d.context.getResources().getString(R.string.Network_connection_timeout), Toast.LENGTH_LONG).show();
    }
}

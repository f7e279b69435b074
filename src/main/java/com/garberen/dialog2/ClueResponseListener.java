/*
 * Reads the server reply to TimePickerDialog's clue request: a JSON object with a "clue" key
 * counts as success, so a toast is shown and the dialog dismissed. Any other object shows a
 * different toast and keeps the dialog open.
 */
package com.garberen.dialog2;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ClueResponseListener implements Response.Listener<String> {

    final TimePickerDialog d;

    ClueResponseListener(TimePickerDialog d) {
        this.d = d;
    }

    public void onResponse(String response) {
        // An empty reply shows nothing and leaves the dialog open.
        if (!response.equals("") && response != null) {
            try {
                JSONObject res = new JSONObject(response);
                if (res.has("clue")) {
                    Toast.makeText(d.context, "设置成功", Toast.LENGTH_LONG).show();
                    d.dismiss();
                } else {
                    Toast.makeText(d.context, "非法用户", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(d.context, "设置失败", Toast.LENGTH_LONG).show();
            }
        }

    }
}

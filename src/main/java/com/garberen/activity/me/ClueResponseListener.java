/*
 * Parses a Volley string reply whose "clue" field holds a time such as "07:30", splits it into
 * planHour and planMinute on the settings activity and shows them as "hour:minute". A reply
 * without "clue" shows a fixed invalid-user toast instead.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ClueResponseListener implements Response.Listener<String> {
    final SettingsActivity settingsActivity;

    ClueResponseListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onResponse(String result) {
        // Parse JSON string
        if(!result.equals("") && result != null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("clue")) {
                    // The fixed offsets assume an "HH:MM" layout, so "07:30" gives "07" and "30".
                    // A clue shorter than five characters throws StringIndexOutOfBoundsException,
                    // which the JSONException catch does not handle.
                    this.settingsActivity.planHour = jsonObject.getString("clue").substring(0, 2);
                    this.settingsActivity.planMinute = jsonObject.getString("clue").substring(3, 5);
                    if (this.settingsActivity.planHour != null && this.settingsActivity.planMinute != null) {

                        this.settingsActivity.usernameText.setText(this.settingsActivity.planHour + ":" + this.settingsActivity.planMinute);
                    }
                } else {
                    Toast.makeText(this.settingsActivity, "非法用户", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

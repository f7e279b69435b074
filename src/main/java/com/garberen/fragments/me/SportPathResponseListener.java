/*
 * Parses the sport path response as JSON in two passes, ignoring null or empty responses. The
 * first pass reads msg and, when it contains "no sportdata", shows a toast and stops; if msg is
 * absent the exception is only printed and the second pass still runs. The second pass takes the
 * first element of the sportdata array, reads its own sportdata string and hands it to the
 * fragment's parsePathData unless it is empty or the text "null".
 */
package com.garberen.fragments.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.garberen.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SportPathResponseListener implements Response.Listener<String> {
    final RecordSportPathFragment fragment;

    SportPathResponseListener(RecordSportPathFragment recordSportPathFragment) {
        fragment=recordSportPathFragment;
    }

    @Override
    public void onResponse(String response) {
        if (null != response && !response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                if (msg.contains("no sportdata")) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.path_error_toast), Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("sportdata");
                JSONObject jsonObject2 = (JSONObject) jsonArray.get(0);
                String sportdata = jsonObject2.getString("sportdata");
                if (null != sportdata && !sportdata.equals("") && !sportdata.equals("null")) {
                    //解析json
                    fragment.parsePathData(sportdata);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

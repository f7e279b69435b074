/*
 * Parses the follow reply as JSON and shows a toast per code: 1100 means the user does not exist,
 * 1102 means already followed, and 0 means success. Code 0 also sends followMessage to the
 * dialog's handler.
 */
package com.garberen.dialog;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseListener2 implements Response.Listener<String> {
    final FollowDialog2 dialog;

    FollowResponseListener2(FollowDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // A null or empty body, any other code, or a missing or non-integer code field all end
        // with no toast and no message; the JSONException in the last case is only printed.
        if (response != null && !response.equals("")) {
            try {
                JSONObject jObject = new JSONObject(response);
                Message msg;
                if (jObject.getInt("code") == 1100) {
                    Toast.makeText(dialog.context, "该用户不存在", Toast.LENGTH_LONG).show();
                } else if (jObject.getInt("code") == 1102) {
                    Toast.makeText(dialog.context, "您已经关注TA了", Toast.LENGTH_LONG).show();
                } else if (jObject.getInt("code") == 0) {
                    Toast.makeText(dialog.context, "关注成功", Toast.LENGTH_LONG).show();
                    msg = new Message();
                    msg.what = FollowDialog2.followMessage;
                    dialog.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

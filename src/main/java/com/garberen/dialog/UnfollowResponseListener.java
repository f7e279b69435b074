/*
 * Handles the body of an unfollow response by its JSON code: 1100 and 1103 each show a fixed
 * notice, and 0 shows a success notice and sends a message with what set to
 * FollowDialog2.followMessage to the owning dialog's handler.
 */
package com.garberen.dialog;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowResponseListener implements Response.Listener<String> {
    final FollowConfirmDialog owner;

    UnfollowResponseListener(FollowConfirmDialog cancelDialog) {
        this.owner = cancelDialog;
    }

    @Override
    public void onResponse(String str) {
        // A null or empty body, any other code, or JSON without an integer code does nothing
        // beyond printing the exception.
        if (str != null && !str.equals("")) {
            try {
                JSONObject response = new JSONObject(str);
                int code = response.getInt("code");
                if (code == 1100) {
                    Toast.makeText(this.owner.context, "该用户不存在", android.widget.Toast.LENGTH_LONG).show();
                } else if (response.getInt("code") == 1103) {
                    Toast.makeText(this.owner.context, "您还没有关注TA", android.widget.Toast.LENGTH_LONG).show();
                } else if (code == 0) {
                    Toast.makeText(this.owner.context, "取消关注成功", android.widget.Toast.LENGTH_LONG).show();
                    Message msg = new Message();
                    msg.what = FollowDialog2.followMessage;
                    this.owner.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handler for UseDeailInfoActivity that turns message codes into long toasts. 17 shows a
 * nickname-check failure, 18 shows that the nickname already exists, and 19 shows a save success.
 * Any other code is ignored. It is made with the no-argument Handler constructor, so it runs on
 * the looper of the thread that creates it.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.garberen.R;

class UserInfoMessageHandler extends Handler {
    final UseDeailInfoActivity activity;

    UserInfoMessageHandler(UseDeailInfoActivity useDeailInfoActivity) {
        this.activity = useDeailInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The superclass call comes first; the switch then returns on every path, with nothing
        // left to do after it.
        super.handleMessage(msg);
        switch (msg.what) {
            case 17:
                Toast.makeText(this.activity, R.string.nickname_check_Fail, Toast.LENGTH_LONG).show();
                return;
            case 18:
                Toast.makeText(this.activity, R.string.nickname_already_exists, Toast.LENGTH_LONG).show();
                return;
            case 19:
                Toast.makeText(this.activity, R.string.save_success, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}

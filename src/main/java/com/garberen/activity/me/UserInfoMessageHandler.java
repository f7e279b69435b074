package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserInfoMessageHandler extends Handler {
    final UseDeailInfoActivity activity;

    UserInfoMessageHandler(UseDeailInfoActivity useDeailInfoActivity) {
        this.activity = useDeailInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 17, 18 and 19 each show a long toast with their own string, and any other code is
        // ignored.
        switch (msg.what) {
            case 17:
                Toast.makeText(this.activity, 2131624323, 1).show();
                return;
            case 18:
                Toast.makeText(this.activity, 2131624322, 1).show();
                return;
            case 19:
                Toast.makeText(this.activity, 2131624406, 1).show();
                return;
            default:
                return;
        }
    }
}

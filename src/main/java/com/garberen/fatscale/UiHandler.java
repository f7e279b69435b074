/*
 * Copies message text into the test activity's views, choosing the view by msg.what, which uses
 * the service's state codes.
 */
package com.garberen.fatscale;

import android.os.Handler;
import android.os.Message;

import com.garberen.util.Logger;

class UiHandler extends Handler {
    final FatScaleTestDataActivity activity;

    UiHandler(FatScaleTestDataActivity testActivity) {
        activity = testActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        // 0, 17, 34 and 51 are the connection states; their text is shown as it is.
        if (i == 0 || i == 17 || i == 34 || i == 51) {
            activity.statusView.setText((String) msg.obj);
        } else if (i == 68) {
            // For code 68, only the text before the first comma is shown.
            String[] values = ((String) msg.obj).split(",");
            activity.statusView.setText(values[0]);
        } else if (i == 119) {
            // For code 119, the text is appended to logView as a new line.
            String data = (String) msg.obj;
            Logger.logMessage("----data----" + data);
            String pre = activity.logView.getText().toString();
            activity.logView.setText("");
            activity.logView.setText(pre + "\n" + data);
        } else if (i == 136 || i == 153 || i == 102 || i == 85) {
            activity.statusView.setText((String) msg.obj);
        }
    }
}

/*
 * Receives messages on the detail-delete screen and turns them into toasts. A DeleteTask message
 * with arg1 0 reports success and relabels the select text, any other arg1 reports a failure, and
 * the HttpHelper error message asks the user to check the network.
 */
package com.garberen.activity.measure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberen.task.measure.DeleteTask;
import com.garberen.util.HttpHelper;

/**
 * [删除结果Handler]<br/>
 */
class DeleteResultHandler extends Handler {
    final MeasureDetailDeleteActivity activity;

    DeleteResultHandler(MeasureDetailDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DeleteTask.deleteWhat) {
            switch (msg.arg1) {
                case 0:
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Only success changes the select text; failures leave it as it was.
                    activity.selectText.setText("完成");
                    break;
                default:
                    Toast.makeText(activity, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if (msg.what == HttpHelper.errorWhat) {
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}

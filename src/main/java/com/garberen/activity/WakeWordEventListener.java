/*
 * Logs every wake-up event from the speech SDK under the BaiduSpeechActivity tag. For "wp.data" it
 * reports success or failure from errorCode, and for "wp.exit" it notes that wake-up has stopped.
 */
package com.garberen.activity;

import com.baidu.speech.EventListener;
import com.garberen.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class WakeWordEventListener implements EventListener {
    final BaiduSpeechActivity activity;

    WakeWordEventListener(BaiduSpeechActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        String message = "name: " + name;
        // Parameters are logged when present; otherwise only the byte length of any binary data is
        // logged.
        if (params != null && !params.isEmpty()) {
            message += " ;params :" + params;
        } else if (data != null) {
            message += " ;data length=" + data.length;
        }
        Logger.logError("BaiduSpeechActivity",message);
        if ("wp.data".equals(name)) {
            try {
                // Malformed params or a missing errorCode ends in the JSONException catch, which
                // only prints the trace.
                JSONObject json = new JSONObject(params);
                Logger.logError("BaiduSpeechActivity",json.getInt("errorCode") == 0 ? "唤醒成功" : "唤醒失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("wp.exit".equals(name)) {
            Logger.logError("BaiduSpeechActivity","唤醒已停止");
        }
    }
}

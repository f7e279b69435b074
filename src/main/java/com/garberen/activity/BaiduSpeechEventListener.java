/*
 * Receives speech-engine events, builds one log line per event from its name, parameters and
 * payload, and logs it through Logger. Partial recognition events are also handed to the activity
 * as their raw parameter JSON, and ready and finish events get an extra fixed log entry first.
 */
package com.garberen.activity;

import com.baidu.speech.EventListener;
import com.garberen.util.Logger;

class BaiduSpeechEventListener implements EventListener {
    private final BaiduSpeechActivity activity;

    BaiduSpeechEventListener(BaiduSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;

        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        if (name.equals("asr.partial")) {
            // The payload is appended as text only when the parameter JSON mentions nlu_result and
            // both length and the data array are non-zero.
            if (params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
            activity.showRecognitionResult(params);
        } else if (name.equals("asr.ready")) {
            // 引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了
            Logger.logError("BaiduSpeechActivity", "引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了");
        } else if (name.equals("asr.finish")) {
            // 识别结束
            Logger.logError("BaiduSpeechActivity", "识别结束");
        } else {
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
        Logger.logError("BaiduSpeechActivity", logTxt);
    }
}

/*
 * Drives Baidu speech SDK wake-up and command recognition from a screen of buttons. initView asks
 * for any runtime permissions not yet granted and creates one EventManager for wake-up and one for
 * recognition, each with a listener that holds this activity. When offline mode is on, it also
 * loads a grammar file into the recognizer. Buttons start wake-up, start recognition, cancel, or
 * unload the grammar. onDestroy stops wake-up, cancels recognition and unloads the grammar. Every
 * command is a named event with optional JSON parameters sent through EventManager.send.
 */
package com.garberen.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSpeechActivity extends BaseActivityTwo {
    protected Button wakeUpButton;
    protected Button startRecognizeButton;
    private Button cancelButton;
    private Button unloadButton;

    /**
     * 唤醒功能的EventManager
     */
    private EventManager wakeUpManager;
    /**
     * 识别功能的EventManager
     */
    private EventManager asrManager;

    /**
     * 是否启用离线命令词（加载语法文件并使用离线解码）
     */
    private boolean offlineEnabled = true;

    @Override
    public void attach(Context context) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_baidu_speech;
    }

    @Override
    public void initView(View view) {
        wakeUpButton = findViewById(R.id.wake_up_button);
        startRecognizeButton = findViewById(R.id.start_recognize_button);
        cancelButton = findViewById(R.id.cancel_button);
        unloadButton = findViewById(R.id.unload_button);
        requestSpeechPermissions();
        wakeUpManager = EventManagerFactory.create(this, "wp");
        wakeUpManager.registerListener(new WakeWordEventListener(this));
        wakeUpButton.setOnClickListener(new WakeWordClickListener(this));

        startRecognizeButton.setOnClickListener(new BaiduSpeechButtonListener(this));
        // The recognition manager must exist before loadGrammar at the end of this method, which
        // sends its load event through it.
        asrManager = EventManagerFactory.create(this, "asr");
        // 注册自己的输出事件类
        asrManager.registerListener(new BaiduSpeechEventListener(this));

        unloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unloadGrammar();
            }
        });
        cancelButton.setOnClickListener(new BaiduSpeechEmptyClickListener(this));
        // When offline mode is off, no grammar is loaded here, and startAsr also leaves out the
        // decoder setting.
        if (offlineEnabled) {
            loadGrammar();
        }
    }

    /**
     * 在日志中输出最终识别结果
     */
    void showRecognitionResult(String text) {
        try {
            JSONObject jsonResult = new JSONObject(text);
            // getInt throws JSONException when the "error" key is missing, and the catch below
            // absorbs it, so a malformed payload only prints a stack trace.
            int errorCode = jsonResult.getInt("error");
            if (errorCode == 0) {
                String resultType = jsonResult.getString("result_type");

                // Results of any other type, such as intermediate ones, are skipped; only a final
                // result with error 0 is logged.
                if ("final_result".equals(resultType)) { // 识别到最终结果
                    Logger.logMessage("最终结果：" + "result=" + jsonResult.getString("best_result"));
                }
            }
        } catch (JSONException e) { // json 格式异常
            e.printStackTrace();
        }
    }

    private void requestSpeechPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Only permissions not yet granted are collected; if all five are already granted, no
        // request is made.
        List<String> toApplyList = new ArrayList<>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // 123 is the request code that comes back with the permission result.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    private void loadGrammar() {
        Map<String, Object> grammarParams = new LinkedHashMap<String, Object>();
        // Decoder 2 matches what startAsr sends in offline mode, so the grammar and recognition
        // use the same decoder.
        grammarParams.put("decoder", 2);
        grammarParams.put("grammar", "assets://baidu_speech_grammar.bsg");
        String json;
        json = new JSONObject(grammarParams).toString();
        // No audio bytes are attached; every send in this class passes null data with offset and
        // length 0.
        asrManager.send("asr.kws.load", json, null, 0, 0);
    }

    final void startAsr() {
        Map<String, Object> inputParams = new LinkedHashMap<String, Object>();
        if (offlineEnabled) {
            inputParams.put("decoder", 2);
        }
        // LinkedHashMap keeps insertion order, so the logged JSON lists decoder first when it is
        // present.
        inputParams.put("accept-audio-volume", false);
        //识别控制
        inputParams.put("pid", 1536);
        String json = new JSONObject(inputParams).toString();
        asrManager.send("asr.start", json, null, 0, 0);
        Logger.logMessage("识别_输入参数：" + json);
    }

    final void startWakeUp() {
        // Does nothing when the wake-up manager was never created.
        if (wakeUpManager != null) {
            // TreeMap sorts keys alphabetically, so the JSON always lists accept-audio-volume
            // before kws-file.
            Map<String, Object> inputParams = new TreeMap<String, Object>();
            inputParams.put("accept-audio-volume", false);
            inputParams.put("kws-file", "assets:///WakeUp.bin"); // 设置唤醒资源
            String json = new JSONObject(inputParams).toString();
            wakeUpManager.send("wp.start", json, null, 0, 0);
            Logger.logMessage("唤醒_输入参数：" + json);
        }
    }

    final void stopWakeUp() {
        if (wakeUpManager != null) {
            wakeUpManager.send("wp.stop", null, null, 0, 0);
        }
    }

    private void unloadGrammar() {
        asrManager.send("asr.kws.unload", null, null, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wake-up is stopped and recognition cancelled before the grammar is unloaded.
        wakeUpManager.send("wp.stop", "{}", null, 0, 0);
        asrManager.send("asr.cancel", "{}", null, 0, 0);
        if (offlineEnabled) {
            unloadGrammar();
        }
    }
}

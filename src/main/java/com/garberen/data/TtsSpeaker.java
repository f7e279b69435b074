package com.garberen.data;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.garberen.util.SettingsPrefs;

import java.util.Locale;

/**
 * 语音播报: speaks the run screen's prompts and voice-control answers through the system's
 * text-to-speech, and tells its callback when an utterance starts and ends.
 */
public class TtsSpeaker {

    /** Told when speaking starts and when it has finished. */
    public interface SpeakCallback {
        void onStart2();

        void onFinish();
    }

    private final Context context;
    private final TextToSpeech tts;
    private SpeakCallback callback;
    private int utteranceCount = 0;

    public TtsSpeaker(Context context) {
        this.context = context.getApplicationContext();
        this.tts = new TextToSpeech(this.context, new InitListener());
        this.tts.setOnUtteranceProgressListener(new ProgressListener());
    }

    public void setCallback(SpeakCallback callback) {
        this.callback = callback;
    }

    /** Speaks the text after what is already queued; empty text is skipped. */
    public void speak(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        utteranceCount++;
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, "tts" + utteranceCount);
    }

    /** Speaks a prompt only while voice reminders are switched on in the settings. */
    public void speakIfEnabled(String text) {
        if (new SettingsPrefs(context).isVoiceRemind()) {
            speak(text);
        }
    }

    private class InitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
            }
        }
    }

    private class ProgressListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            if (callback != null) {
                callback.onStart2();
            }
        }

        @Override
        public void onDone(String utteranceId) {
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        public void onError(String utteranceId) {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}

/*
 * Stand-in for Baidu speech SDK com.baidu.speech.EventManagerFactory: creates wake-up ("wp") and
 * recognition ("asr") managers. There is no microphone or speech engine, so what is said comes
 * from hear(words):
 * - a listening "asr" manager (after asr.start) recognises the words: asr.partial with a
 *   final_result JSON (best_result, results_recognition, error 0), then asr.finish with error 0;
 *   null or empty words are speech it cannot recognise: asr.finish with error 7. Either ends the
 *   session.
 * - otherwise a listening "wp" manager (after wp.start) takes non-empty words as its wake word:
 *   wp.data {"errorCode":0,"word":words}; it keeps listening until wp.stop (then wp.exit).
 * - words heard while nothing listens wait for the next asr.start or wp.start.
 * asr.start also reports asr.ready; asr.cancel ends a session without events; asr.kws.load and
 * asr.kws.unload are accepted silently. Events caused by send are posted to the main looper;
 * events caused by hear are delivered at once when it is called on the main thread and no
 * earlier event of that manager is still queued, otherwise posted after them.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    private static final Object LOCK = new Object();
    private static final List<Recognizer> MANAGERS = new ArrayList<Recognizer>();
    private static final List<String> PENDING = new ArrayList<String>();

    /** A new manager for type "wp" (wake-up) or "asr" (recognition); null for other types. */
    public static EventManager create(Context context, String type) {
        if (!"wp".equals(type) && !"asr".equals(type)) {
            return null;
        }
        Recognizer manager = new Recognizer(type);
        synchronized (LOCK) {
            MANAGERS.add(manager);
        }
        return manager;
    }

    /** Says words to the microphone (see the class comment for who hears them). */
    public static void hear(String words) {
        Recognizer target;
        synchronized (LOCK) {
            target = findListening("asr");
            if (target == null) {
                target = findListening("wp");
            }
            if (target == null) {
                PENDING.add(words);
                return;
            }
        }
        boolean now;
        synchronized (LOCK) {
            now = Looper.myLooper() == Looper.getMainLooper() && target.posted == 0;
        }
        target.hear(words, now);
    }

    private static Recognizer findListening(String type) {
        for (int i = MANAGERS.size() - 1; i >= 0; i--) {
            Recognizer manager = MANAGERS.get(i);
            if (manager.listening && manager.type.equals(type)) {
                return manager;
            }
        }
        return null;
    }

    private static final class Recognizer implements EventManager {
        final String type;
        final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
        boolean listening;
        /** Events posted to the main looper and not yet delivered. */
        int posted;

        Recognizer(String type) {
            this.type = type;
        }

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (name == null || !name.startsWith(type + ".")) {
                return;
            }
            if (name.equals(type + ".start")) {
                boolean heard;
                String words = null;
                synchronized (LOCK) {
                    listening = true;
                    heard = !PENDING.isEmpty();
                    if (heard) {
                        words = PENDING.remove(0);
                    }
                }
                if ("asr".equals(type)) {
                    deliver("asr.ready", "{}", false);
                }
                if (heard) {
                    hear(words, false);
                }
            } else if (name.equals("wp.stop")) {
                synchronized (LOCK) {
                    listening = false;
                }
                deliver("wp.exit", "{}", false);
            } else if (name.equals("asr.cancel")) {
                synchronized (LOCK) {
                    listening = false;
                }
            }
        }

        void hear(String words, boolean now) {
            boolean empty = words == null || words.isEmpty();
            if ("wp".equals(type)) {
                if (!empty) {
                    deliver("wp.data", json("errorCode", 0, "errorDesc", "wakeup success",
                            "word", words), now);
                }
                return;
            }
            synchronized (LOCK) {
                listening = false;
            }
            if (empty) {
                deliver("asr.finish", json("error", 7, "sub_error", 7001,
                        "desc", "no recognition result"), now);
                return;
            }
            JSONArray results = new JSONArray();
            results.put(words);
            deliver("asr.partial", json("results_recognition", results,
                    "result_type", "final_result", "best_result", words, "error", 0), now);
            deliver("asr.finish", json("error", 0, "sub_error", 0, "desc", "success"), now);
        }

        private void deliver(final String name, final String params, boolean now) {
            if (now) {
                notifyListeners(name, params);
                return;
            }
            synchronized (LOCK) {
                posted++;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        posted--;
                    }
                    notifyListeners(name, params);
                }
            });
        }

        private void notifyListeners(String name, String params) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, null, 0, 0);
            }
        }

        private static String json(Object... keysAndValues) {
            JSONObject json = new JSONObject();
            try {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    json.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return json.toString();
        }
    }
}

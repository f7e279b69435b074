package com.garberen.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadRunner {

    /**
     * Created on first use of this class and always bound to the main thread's looper.
     */
    private static final Handler handler = new RunnableHandler();

    public static void post(Runnable runnable) {
        Message msg = new Message();
        msg.what = 1000; // runnable task
        msg.obj = runnable;

        // Runs after a 16 ms delay, not immediately. The what code must match the check in
        // handleMessage.
        handler.sendMessageDelayed(msg, 16);
    }

    // runs the Runnable carried by a task message
    private static class RunnableHandler extends Handler {
        RunnableHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code, or without a Runnable, are ignored.
            if (msg.what == 1000) {
                Object obj = msg.obj;
                if (obj != null) {
                    ((Runnable) obj).run();
                }
            }
        }
    }
}

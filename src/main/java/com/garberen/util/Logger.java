/*
 * Sends log messages to Logcat and, when enabled, to a file and a UI handler. Both public entry
 * points log at the ERROR level, and nothing happens at all while ApiUrls.enabled is false. With
 * fileLogging set, each error is also appended to log.txt under PathUtil.getDir("log") once
 * PathUtil.ensureFile succeeds. File errors are printed and dropped.
 */
package com.garberen.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class Logger {

    public static boolean fileLogging = false;

    public static void logMessage(String msg) {
        logError("Logger", msg);
    }

    public static void logError(String tag, String msg) {
        log("ERROR", tag, msg);
    }

    private static void log(String type, String tag, String msg) {
        if (!ApiUrls.enabled) {
            return;
        }

        if (type.equals("INFO"))
            Log.i(tag, msg);
        else if (type.equals("ERROR")) {
            Log.e(tag, msg);
            if (fileLogging) {
                String logDir = PathUtil.getDir("log");
                if (PathUtil.ensureFile(logDir, "log.txt")) {
                    try {
                        PathUtil.appendText(logDir + "/log.txt", msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        if (Logger.uiHandler != null) {
            Message msgObj = Message.obtain();
            // The handler receives one string tagged with the level, e.g. "[ERROR]" then the
            // message, then a newline.
            msgObj.obj = "[" + type + "]" +msg + "\n";
            uiHandler.sendMessage(msgObj);
        }
    }

    private static Handler uiHandler;
}

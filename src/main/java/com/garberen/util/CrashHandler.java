package com.garberen.util;

import android.content.Context;
import android.content.Intent;

import com.garberen.activity.me.ErrorActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃处理: an uncaught exception opens the error screen with its stack trace and ends this
 * process. A crash of the error screen itself goes to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context.getApplicationContext();
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        String text = trace.toString();
        if (inErrorScreen(e)) {
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
            return;
        }
        e.printStackTrace();
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra(ErrorActivity.EXTRA_STACK_TRACE, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Whether the error screen itself threw it. */
    private static boolean inErrorScreen(Throwable e) {
        String name = ErrorActivity.class.getName();
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().equals(name) || element.getClassName().startsWith(name + "$")) {
                    return true;
                }
            }
        }
        return false;
    }
}

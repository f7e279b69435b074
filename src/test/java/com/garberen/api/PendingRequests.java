package com.garberen.api;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests: lets the app's in-flight OkHttpHelper requests answer on the main looper before a test
 * ends (so no answer of one test reaches the next test's screens), and gives each test a fresh
 * default EventBus (a screen an earlier test left open stays subscribed to the old one).
 */
public final class PendingRequests {

    private PendingRequests() {
    }

    /** Waits (at most about 10 s) until no request of OkHttpHelper is running, delivering the answers. */
    public static void finish() {
        Dispatcher dispatcher = client().dispatcher();
        for (int i = 0; i < 400 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The last answers were posted to the main looper just before their calls ended.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** A new default EventBus, without the subscribers of screens earlier tests left open. */
    public static void freshEventBus() {
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OkHttpClient client() {
        try {
            Field f = OkHttpHelper.class.getDeclaredField("client");
            f.setAccessible(true);
            return (OkHttpClient) f.get(OkHttpHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

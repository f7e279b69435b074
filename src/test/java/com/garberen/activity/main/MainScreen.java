package com.garberen.activity.main;

import android.os.Looper;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Answer;
import server.Backend;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the main screen's tests share: the signed-in seed user, and waiting for the backend's answers. */
final class MainScreen {

    private MainScreen() {
    }

    /** Signs in the backend's seed user as a login would: the whole stored person (gender, birthday...). */
    static void logIn() {
        Store.User user = Backend.start().store().user(Store.SEED_UID);
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(user), PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        BaseApplication.getInstance().setSignedIn(true);
    }

    /** Runs the main looper until the condition holds (at most about 5 s). */
    static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return condition.call();
    }
}

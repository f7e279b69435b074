package com.garberen.activity.bracelet;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the bracelet tests share: the signed-in seed user and waiting for the app to work. */
final class BraceletTesting {

    private BraceletTesting() {
    }

    static Application signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonBean person = new Gson().fromJson("{\"uid\":\"" + Store.SEED_UID + "\",\"username\":\"" + Store.SEED_PHONE
                + "\",\"gender\":\"0\",\"birthday\":\"1990-05-20\",\"height\":\"175\",\"weight\":\"70\"}", PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        return app;
    }

    /** Lets the app, the backend and the stand-ins work, 100 ms of clock at a time, until the condition holds. */
    static void waitUntil(String what, int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out waiting for: " + what + " " + devices.BraceletStandIn.current());
        }
    }
}

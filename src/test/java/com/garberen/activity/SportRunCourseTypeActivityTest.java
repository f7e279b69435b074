/*
 * Checks that the run courses screen turns the courses the backend returns into two fragments and
 * two tabs, all and joined. The seed user is stored locally first so the screen has a local
 * person, and the test then lets the app and backend work until fragments appear.
 */
package com.garberen.activity;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The run courses screen lists the backend's courses in its all/joined tabs. */
@RunWith(RobolectricTestRunner.class)
public class SportRunCourseTypeActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        BaseApplication.getInstance().saveLocalPerson(new Gson().fromJson(
                "{\"uid\":\"" + Store.SEED_UID + "\",\"username\":\"" + Store.SEED_PHONE + "\"}", PersonBean.class));
    }

    @Test
    public void coursesArriveAsTabs() throws Exception {
        SportRunCourseTypeActivity screen = Robolectric.buildActivity(SportRunCourseTypeActivity.class).setup().get();
        // Up to 250 passes of 20 ms real sleep plus 100 ms of looper clock; the sleep gives work
        // off the main thread time to finish, and the loop stops as soon as any fragment exists.
        for (int i = 0; i < 250 && screen.fragments.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, MILLISECONDS);
        }
        assertEquals(2, screen.fragments.size());
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }
}

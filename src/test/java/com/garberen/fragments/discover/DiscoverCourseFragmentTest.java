/*
 * Drives DiscoverCourseFragment, hosted in the main screen through DiscoverTesting, against the
 * test backend. The test clicks a featured and a recommended course, opens each recorded detail
 * intent and checks the page's title and the URL its web view loaded, and between the two waits
 * until PictureDao holds a downloaded picture. The tall screen in the Config qualifier gives the
 * grids room to lay their items out as child views, which getChildAt reads.
 */
package com.garberen.fragments.discover;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.database.PictureDao;
import com.garberen.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.Backend;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.host;
import static com.garberen.fragments.discover.DiscoverTesting.mainScreen;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitFor;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older course tab (nothing opens it): featured and recommended courses and their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverCourseFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        DiscoverTesting.screen(DiscoverTesting.DISCOVER + "DiscoverCourseFragment");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        // Closes the screens this test opened so none stays running into the next test.
        DiscoverTesting.closeAll();
    }

    @Test
    public void coursesOpenTheirPagesAndPicturesAreKept() throws Exception {
        Fragment tab = host(mainScreen(), DiscoverTesting.DISCOVER + "DiscoverCourseFragment");
        // The grid is read only after the course request has reached the backend once.
        waitForRequests(backend, "/app/api/course.php", 1);
        final GridView featured = (GridView) tab.getView().findViewById(R.id.discover_course_grid);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(featured).contains("间歇跑");
            }
        });
        // Position 1 is the second featured course; its detail intent must carry id 12, and the
        // page must load courseShowUrl followed by that id.
        featured.performItemClick(featured.getChildAt(1), 1, 1);
        Intent detail = nextStarted();
        assertEquals(ACTIVITY + "DiscoverCourseDetailActivity", detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("id", 0));
        // Robolectric only records started activities, so open builds the detail page from the
        // recorded intent.
        Activity page = open(detail);
        assertEquals("精选合集", ((TextView) page.findViewById(R.id.discover_course_tt)).getText().toString());
        assertEquals(ApiUrls.courseShowUrl + 12, shadowOf((WebView) page.findViewById(R.id.course_web)).getLastLoadedUrl());

        // Each recommended picture, once loaded, is kept in the picture table under its name.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new PictureDao(RuntimeEnvironment.getApplication()).hasPicture("course_old_23.png");
            }
        });
        // Recommended courses open the same detail activity but load pidPageUrl with 21 instead of
        // courseShowUrl.
        GridView recommended = (GridView) tab.getView().findViewById(R.id.discover_course_category_grid);
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        page = open(nextStarted());
        assertEquals("新手入门", ((TextView) page.findViewById(R.id.discover_course_tt)).getText().toString());
        assertEquals(ApiUrls.pidPageUrl + 21, shadowOf((WebView) page.findViewById(R.id.course_web)).getLastLoadedUrl());
    }
}

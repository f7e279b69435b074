/*
 * Checks where the course page's web view goes for a banner (what 0): a link in the content is
 * loaded as it is, and any other text loads the banner's show page for the id.
 */
package com.garberen.activity.discover;

import android.content.Intent;
import android.webkit.WebView;

import com.garberen.R;
import com.garberen.fragments.discover.DiscoverTesting;
import com.garberen.util.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course page's banner case (what 0): the banner's own link, else its page on the server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCourseDetailActivityTest {

    @Before
    public void setUp() {
        DiscoverTesting.screen(DiscoverTesting.ACTIVITY + "DiscoverCourseDetailActivity");
    }

    /**
     * Builds the intent the page expects, runs the full lifecycle with setup(), and returns the
     * last URL Robolectric's shadow saw loaded into the course web view.
     */
    private static String loaded(int id, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverCourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("what", 0);
        intent.putExtra("title", "教程");
        intent.putExtra("content", content);
        DiscoverCourseDetailActivity page = Robolectric.buildActivity(DiscoverCourseDetailActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.course_web)).getLastLoadedUrl();
    }

    @Test
    public void aBannerOpensItsLinkOrItsPage() {
        assertEquals("http://app.example/app/event.html", loaded(5, "http://app.example/app/event.html"));
        // Plain text is not a link, so the page falls back to bannerShowUrl with the id appended;
        // for id 5 that is bannerShowUrl followed by "5".
        assertEquals(ApiUrls.bannerShowUrl + 5, loaded(5, "春季跑步季"));
    }
}

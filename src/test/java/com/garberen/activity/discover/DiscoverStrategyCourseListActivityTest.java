/*
 * Opens the course list for a strategy tag with an optional sub tag and waits for the list request
 * the screen sends to the backend. The tests check which tag id reaches the request, that the rows
 * and title come from the backend's courses, that a course opens its article page, and that an
 * unknown tag shows the empty hint.
 */
package com.garberen.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garberen.R;
import com.garberen.fragments.discover.DiscoverTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Backend;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The course list of a strategy tag, as the strategy tab's tag rows open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverStrategyCourseListActivityTest {

    /**
     * Started before each test; the tests read the requests it recorded.
     */
    private Backend backend;

    @Before
    public void setUp() {
        DiscoverTesting.screen(ACTIVITY + "DiscoverStrategyCourseListActivity");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    /**
     * BUNDLE1 carries the tag id, BUNDLE2 the title and BUNDLE3 the sub tag, which is put in only
     * when one is given; the caller names the request to wait for, because the tests show a sub
     * tag makes the screen call Course_subtaglist instead of Course_taglist.
     */
    private Activity courseList(String tagId, String title, String subTag, String action) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverTesting.screen(ACTIVITY + "DiscoverStrategyCourseListActivity"));
        intent.putExtra("BUNDLE1", tagId);
        intent.putExtra("BUNDLE2", title);
        if (subTag != null) {
            intent.putExtra("BUNDLE3", subTag);
        }
        Activity list = open(intent);
        waitForRequests(backend, action, 1);
        return list;
    }

    @Test
    public void aTagsCoursesOpenTheirArticles() throws Exception {
        Activity list = courseList("1", "新手入门", null, "service:Course_taglist");
        // The tag id from BUNDLE1 reaches the request as tagid.
        assertEquals("1", backend.lastRequest("service:Course_taglist").param("tagid"));
        assertEquals("新手入门", ((android.widget.TextView) list.findViewById(R.id.base_title_text)).getText().toString());
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.base_recycler_view));
        // Tag 1 has three courses, and the one checked is in the third row.
        assertEquals(3, rows.size());
        assertTrue(texts(rows.get(2)).contains("小步快跑入门"));
        rows.get(2).performClick();
        Intent article = nextStarted();
        assertEquals("com.garberen.activity.group.GroupWebActivity", article.getComponent().getClassName());
        // The article opens in GroupWebActivity with the show URL for course id 3.
        assertEquals("http://app.example/app/index.php/Index/show/id/3", article.getStringExtra("BUNDLE2"));
    }

    @Test
    public void aSubTagListsItsOwnCourses() throws Exception {
        Activity list = courseList("3", "跑鞋", "1", "service:Course_subtaglist");
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.base_recycler_view));
        // Sub tag 1 of tag 3 lists a single course.
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).contains("怎样挑选一双跑鞋"));
    }

    @Test
    public void anUnknownTagShowsTheEmptyHint() throws Exception {
        // Tag 99 has no courses, so the list request returns nothing to show.
        Activity list = courseList("99", "旧分类", null, "service:Course_taglist");
        assertEquals(View.VISIBLE, list.findViewById(R.id.base_empty_text).getVisibility());
    }
}

/*
 * Checks the strategy tab that the discover tab of the main screen hosts: a banner, then each tag
 * followed by its first courses. setUp skips the test while MainDiscoverFragment is not in the
 * build, then reseeds the backend. openStrategyTab opens the main screen, chooses its discover
 * tab, waits for the first Course_home answer and returns the strategy child's view. The tests lay
 * the recycler view out, then tap rows and read the started intents, or change the backend's store
 * and pull to refresh.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garberen.R;
import com.garberen.widght.discover.ImageCycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Backend;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.child;
import static com.garberen.fragments.discover.DiscoverTesting.mainScreen;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.openDiscoverTab;
import static com.garberen.fragments.discover.DiscoverTesting.pull;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The strategy tab of the discover tab: banner, tags and their first courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverStrategyFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Checking for the class first makes a missing screen skip the test before the backend and
        // the signed-in user are set up.
        DiscoverTesting.screen(DiscoverTesting.DISCOVER + "MainDiscoverFragment");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    private View openStrategyTab() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        // The tab loads with one Course_home request, and its rows exist only after that answer
        // reaches the main looper.
        waitForRequests(backend, "service:Course_home", 1);
        return child(discover, "DiscoverStrategyFragment").getView();
    }

    /**
     * Finds the first row whose visible texts include the text, and fails naming the text when no
     * row has it.
     */
    private static View row(List<View> rows, String text) {
        for (View row : rows) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void tagsAndCoursesOpenTheirPages() throws Exception {
        View tab = openStrategyTab();
        // rows() lays the list out 720 wide and 20000 high, so every row is bound, not just the
        // first screenful.
        List<View> rows = rows((RecyclerView) tab.findViewById(R.id.recycler_view));
        // banner, 新手入门 with its 3 courses, 跑步装备 with its 2 courses
        assertEquals(8, rows.size());
        assertTrue(rows.get(0).findViewById(R.id.image_cycle_view) instanceof ImageCycleView);
        assertTrue(texts(rows.get(1)).contains("新手入门"));
        assertTrue(texts(rows.get(2)).contains("新手如何开始跑步"));

        row(rows, "跑步装备").performClick();
        Intent list = nextStarted();
        assertEquals(ACTIVITY + "DiscoverStrategyCourseListActivity", list.getComponent().getClassName());
        // A tag row opens the course list with the tag's id in BUNDLE1 ("2" here) and its title in
        // BUNDLE2.
        assertEquals("2", list.getStringExtra("BUNDLE1"));
        assertEquals("跑步装备", list.getStringExtra("BUNDLE2"));

        row(rows, "跑前热身五分钟").performClick();
        Intent article = nextStarted();
        assertEquals("com.garberen.activity.group.GroupWebActivity", article.getComponent().getClassName());
        assertEquals("文章详情", article.getStringExtra("BUNDLE1"));
        // A course row opens the web screen on the article page built from the course's id, 2
        // here.
        assertEquals("http://app.example/app/index.php/Index/show/id/2", article.getStringExtra("BUNDLE2"));
    }

    @Test
    public void pullingDownReloadsTheTab() throws Exception {
        View tab = openStrategyTab();
        // Only the store changes here. The screen can show the new title only after the pull's
        // reload; row 2 is that course, after the banner and the first tag.
        backend.store().discover.courses.get(0).title = "新手跑步第一课";
        // true drags down, which refreshes, where false would drag up to load more.
        pull(tab.findViewById(R.id.smartRefreshLayout), true);
        waitForRequests(backend, "service:Course_home", 2);
        assertTrue(texts(rows((RecyclerView) tab.findViewById(R.id.recycler_view)).get(2)).contains("新手跑步第一课"));
    }
}

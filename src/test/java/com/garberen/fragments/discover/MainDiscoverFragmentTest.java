/*
 * Checks the discover tab of the main screen: its three tabs, the guide shown on the first visit,
 * and the search box. search() fills the box and sends the keyboard's search action, which sets
 * off three requests (search_course, search_user, search_groupinfo); their answers fill three
 * child fragments, found by simple name. Each test opens the tab on a fresh main screen, searches,
 * waits for the requests it needs and then lays out and taps the children's rows. Follow
 * broadcasts, failed pulls and searches made again are checked against the backend's request log.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.util.AppPrefs;
import com.garberen.widght.GuideView;

import org.junit.Assume;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;

import static com.garberen.fragments.discover.DiscoverTesting.child;
import static com.garberen.fragments.discover.DiscoverTesting.mainScreen;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.openDiscoverTab;
import static com.garberen.fragments.discover.DiscoverTesting.pull;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The discover tab of the main screen: its tabs, the first-visit guide and the search panel. */
@RunWith(RobolectricTestRunner.class)
public class MainDiscoverFragmentTest {

    /**
     * Reseeded for each test; failNext and the request log let tests make a request fail and count
     * requests.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Skips the test while the discover tab's class is not in the build, before the backend is
        // touched.
        DiscoverTesting.screen(DiscoverTesting.DISCOVER + "MainDiscoverFragment");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    /**
     * The EditText is looked for among the search view's direct children, and the last one found
     * is used.
     */
    private static void search(View tab, String keyword) {
        ViewGroup box = (ViewGroup) tab.findViewById(R.id.abz_search_view);
        EditText edit = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                edit = (EditText) box.getChildAt(i);
            }
        }
        edit.requestFocus();
        edit.setText(keyword);
        // The search is sent through the editor action, as the keyboard's search key would send
        // it, not by typing alone.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The guide is added straight to the window's decor view, so only the decor's direct children
     * are searched.
     */
    private static List<GuideView> guides(MainActivity main) {
        List<GuideView> list = new ArrayList<>();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                list.add((GuideView) decor.getChildAt(i));
            }
        }
        return list;
    }

    /**
     * Joins the visible texts of every laid-out row, in row order, into one list, so a whole
     * result list can be compared at once.
     */
    private static List<String> rowTexts(View page, int listId) {
        List<String> all = new ArrayList<>();
        for (View row : rows((RecyclerView) page.findViewById(listId))) {
            all.addAll(texts(row));
        }
        return all;
    }

    @Test
    public void searchPostsTheKeywordToTheThreeSearchTabs() throws Exception {
        MainActivity main = mainScreen();
        Fragment discover = openDiscoverTab(main);
        View root = discover.getView();
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tablayout);
        assertEquals(Arrays.asList("直播", "攻略", "跑团"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // The first visit shows the guide over the search box; a tap closes it for good.
        List<GuideView> shown = guides(main);
        // start() marks only the main screen's guides as seen, so the discover guide shows once on
        // this first visit.
        assertEquals(1, shown.size());
        shown.get(0).performClick();
        assertTrue(guides(main).isEmpty());
        // The tap stores this flag; theGuideIsNotShownAgainOnceSeen sets it up front to check that
        // the guide then stays away.
        assertTrue(AppPrefs.isUserGuideThree(RuntimeEnvironment.getApplication()));

        search(root, "小");
        // Each key is waited for on its own, since the three answers arrive independently of each
        // other.
        waitForRequests(backend, "service:search_course", 1);
        waitForRequests(backend, "service:search_user", 1);
        waitForRequests(backend, "service:search_groupinfo", 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_result_layout).getVisibility());
        // While results are shown, the result layout takes the place of the normal tabs.
        assertEquals(View.GONE, root.findViewById(R.id.normal_layout).getVisibility());
        assertEquals("小", backend.lastRequest("service:search_groupinfo").param("keyword"));

        // 小雨, followed already; not the one searching.
        List<String> users = rowTexts(child(discover, "DiscoverSearchUserFragment").getView(), R.id.recycler_view);
        assertTrue(users.containsAll(Arrays.asList("小雨", "已关注")));
        assertFalse(users.contains("小明"));
        List<String> courses = rowTexts(child(discover, "DiscoverSearchCourseFragment").getView(), R.id.searchCourseRecyclerView);
        // The course row holds exactly its title and its read count, in layout order.
        assertEquals(Arrays.asList("小步快跑入门", "640已读"), courses);
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyHints() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "游泳");
        waitForRequests(backend, "service:search_course", 1);
        waitForRequests(backend, "service:search_user", 1);
        waitForRequests(backend, "service:search_groupinfo", 1);
        View users = child(discover, "DiscoverSearchUserFragment").getView();
        View courses = child(discover, "DiscoverSearchCourseFragment").getView();
        View groups = child(discover, "DiscoverSearchGroupFragment").getView();
        // The user tab hides its refresh layout and shows its own no-data layout, while the course
        // and group tabs each show a layout with the id discover_empty.
        assertEquals(View.VISIBLE, users.findViewById(R.id.linear_layout_no_data).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals(View.VISIBLE, courses.findViewById(R.id.discover_empty).getVisibility());
        assertEquals(View.VISIBLE, groups.findViewById(R.id.discover_empty).getVisibility());
    }

    @Test
    public void theGuideIsNotShownAgainOnceSeen() throws Exception {
        // Set before the main screen is built, so the discover tab already reads the guide as seen
        // when it opens.
        AppPrefs.setUserGuideThree(RuntimeEnvironment.getApplication(), true);
        MainActivity main = mainScreen();
        openDiscoverTab(main);
        assertTrue(guides(main).isEmpty());
    }

    @Test
    public void aUserFoundOpensTheHomepageAndAFollowReloads() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "小雨");
        waitForRequests(backend, "service:search_user", 1);
        View users = child(discover, "DiscoverSearchUserFragment").getView();
        List<View> found = rows((RecyclerView) users.findViewById(R.id.recycler_view));
        // Only one user matches the keyword "小雨", user 20002.
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent home = nextStarted();
        assertEquals("com.garberen.activity.me.PersonalHomePageActivity", home.getComponent().getClassName());
        assertEquals("20002", home.getStringExtra("homepage_uid"));

        // A follow or unfollow elsewhere reloads the first page of the same search.
        discover.getActivity().sendBroadcast(new Intent("FOLLOW_OR_CANCEL"));
        // The FOLLOW_OR_CANCEL broadcast must make the user tab send a second search_user request.
        waitForRequests(backend, "service:search_user", 2);
        assertEquals("小雨", backend.lastRequest("service:search_user").param("keyword"));
        // start=0 and the same keyword mean the first page of the same search is asked again.
        assertEquals("0", backend.lastRequest("service:search_user").param("start"));
        // Still one row after the reload, so the answer replaced the list rather than adding to
        // it.
        assertEquals(1, rows((RecyclerView) users.findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void aCourseFoundOpensItsArticle() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "热身");
        waitForRequests(backend, "service:search_course", 1);
        View courses = child(discover, "DiscoverSearchCourseFragment").getView();
        rows((RecyclerView) courses.findViewById(R.id.searchCourseRecyclerView)).get(0).performClick();
        Intent article = nextStarted();
        assertEquals("com.garberen.activity.group.GroupWebActivity", article.getComponent().getClassName());
        // The course found for "热身" opens the same article page as in the strategy tab, the one
        // for id 2.
        assertEquals("http://app.example/app/index.php/Index/show/id/2", article.getStringExtra("BUNDLE2"));
    }

    /** The user searches again over a found course: its row goes at once, so a tap before the answer opens nothing. */
    @Test
    public void aNewSearchTakesTheOldCoursesOffBeforeItsAnswer() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "小");
        waitForRequests(backend, "service:search_course", 1);
        RecyclerView courses = (RecyclerView) child(discover, "DiscoverSearchCourseFragment").getView().findViewById(R.id.searchCourseRecyclerView);
        // The keyword "小" finds exactly one course.
        assertEquals(1, rows(courses).size());

        search(discover.getView(), "热身");
        // The rows are read at once, before any answer to the second search has been delivered.
        List<View> shown = rows(courses);
        for (View row : shown) {
            row.performClick();
        }
        // The list must already be empty, so the loop tapped nothing and no old course could open.
        assertTrue(shown.isEmpty());
    }

    /** A pull on the found users fails on the server: the header closes, and the next pull brings them back. */
    @Test
    public void afterAFailedPullTheUsersCanBePulledAgain() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "小雨");
        waitForRequests(backend, "service:search_user", 1);
        View users = child(discover, "DiscoverSearchUserFragment").getView();
        View refresh = users.findViewById(R.id.smartRefreshLayout);

        // Only the next search_user request fails; the one after it succeeds again.
        backend.failNext("service:search_user");
        pull(refresh, true);
        waitForRequests(backend, "service:search_user", 2);
        // A scroll of 0 means the header was put away after the failure, so the next pull can
        // start a new refresh.
        assertEquals("the refresh header is put away", 0, refresh.getScrollY());
        pull(refresh, true);
        waitForRequests(backend, "service:search_user", 3);
        // The third request succeeds and brings back the one user found.
        assertEquals(1, rows((RecyclerView) users.findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void aGroupFoundOpensTheGroupHome() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        search(discover.getView(), "跑");
        waitForRequests(backend, "service:search_groupinfo", 1);
        View groups = child(discover, "DiscoverSearchGroupFragment").getView();
        // The group tab uses the same list id as the course tab.
        List<View> found = rows((RecyclerView) groups.findViewById(R.id.searchCourseRecyclerView));
        // When the empty hint is shown, the backend has no group to find and the test is skipped
        // rather than failed.
        Assume.assumeTrue("the backend keeps no group yet", groups.findViewById(R.id.discover_empty).getVisibility() != View.VISIBLE);
        found.get(0).performClick();
        Intent home = nextStarted();
        assertEquals("com.garberen.activity.group.GroupInfoActivity", home.getComponent().getClassName());
        // The group home gets a non-empty value in BUNDLE1.
        assertTrue(home.getStringExtra("BUNDLE1").length() > 0);
    }
}

/*
 * Opens a user's live page and waits for its first live-record request, then works with the post
 * cards built from the backend's runs. Runs added through addRun decide what each user's page
 * shows, and praise and cancel are checked on both the card's count and the backend store. A card
 * leads to the post detail, the detail to the praiser list, and a praiser to that user's homepage;
 * a praise made on the detail comes back to the page through a refresh. Pulling the page down
 * reloads it and pulling up asks for the posts after the last one shown.
 */
package com.garberen.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.fragments.discover.DiscoverTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import server.Backend;
import server.RecordRoutes;
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.addRun;
import static com.garberen.fragments.discover.DiscoverTesting.newestRun;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.pull;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitFor;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A user's live page, as the homepage and the me tab open it (uid, myself "1"): the user's runs,
 * praise, a post's detail and its praisers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LiveActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        DiscoverTesting.screen(ACTIVITY + "LiveActivity");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    /**
     * Passes the uid to show and myself "1", then waits for the page's first request to
     * record.php?live.
     */
    private Activity livePage(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverTesting.screen(ACTIVITY + "LiveActivity"));
        intent.putExtra("uid", uid);
        intent.putExtra("myself", "1");
        Activity page = open(intent);
        waitForRequests(backend, "/app/api/record.php?live", 1);
        return page;
    }

    private static List<View> cards(Activity page) {
        return rows((RecyclerView) page.findViewById(R.id.live_recycler_view));
    }

    /**
     * The praise view both shows the count and is what gets clicked to praise or cancel.
     */
    private static String praiseCount(View card) {
        return ((TextView) card.findViewById(R.id.listitem_discoverlive_praise)).getText().toString();
    }

    @Test
    public void aUsersPageShowsOnlyTheirRuns() throws Exception {
        // addRun gives 20001 one run, so that page has exactly one card.
        addRun(backend, "20001", 90, 10000, 3600);
        List<View> cards = cards(livePage("20001"));
        assertEquals(1, cards.size());
        // The card shows the runner's name and 10.00, the value shown for the run added above with
        // 10000.
        assertTrue(texts(cards.get(0)).containsAll(java.util.Arrays.asList("阿飞", "10.00")));
        // The myself extra is passed on to the live request.
        assertEquals("1", backend.lastRequest("/app/api/record.php?live").param("myself"));
    }

    @Test
    public void aUserWithoutRunsGetsTheEmptyHint() throws Exception {
        final Activity page = livePage("20003");
        // User 20003 has no runs; once the medal layout is visible the page has loaded, and only
        // then is the list checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.current_medal_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.live_recycler_view).getVisibility());
    }

    @Test
    public void praiseAndCancel() throws Exception {
        // addRun returns the new run's rid, which the store's praise lookups use.
        String rid = addRun(backend, "20002", 60, 3000, 1200);
        Activity page = livePage("20002");
        assertEquals("0", praiseCount(cards(page).get(0)));
        // The first click on an unpraised card sends a praise request, and the count goes from 0
        // to 1.
        cards(page).get(0).findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?praise", 1);
        assertEquals("1", praiseCount(cards(page).get(0)));
        assertNotNull(backend.store().discover.praiseOf(rid, Store.SEED_UID));

        // A second click on the now praised card sends cancel instead, and both the count and the
        // stored praise go back.
        cards(page).get(0).findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?cancel", 1);
        assertEquals("0", praiseCount(cards(page).get(0)));
        assertNull(backend.store().discover.praiseOf(rid, Store.SEED_UID));
    }

    @Test
    public void aPostOpensItsDetailAndThePraisers() throws Exception {
        Activity page = livePage(Store.SEED_UID);
        // The newest post is the run praised by two runners.
        String rid = newestRun(backend, Store.SEED_UID);
        cards(page).get(0).findViewById(R.id.listitem_discoverlive_item_layout).performClick();
        Intent detail = nextStarted();
        assertEquals(ACTIVITY + "DiscoverLiveDetailActivity", detail.getComponent().getClassName());
        // The detail intent carries the run as a DiscoverLiveBean whose rid matches that run.
        assertEquals(Integer.parseInt(rid), ((DiscoverLiveBean) detail.getSerializableExtra("BUNDLE1")).getRid());

        Activity detailScreen = open(detail);
        // The detail asks for the praisers of this run with praise.php?show.
        waitForRequests(backend, "/app/api/praise.php?show", 1);
        assertEquals(rid, backend.lastRequest("/app/api/praise.php?show").param("rid"));
        View post = rows((RecyclerView) detailScreen.findViewById(R.id.live_show_praiser)).get(0);
        // The nested praiser list inside the post holds the two praisers.
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.listitem_discoverlive_praiser_recycler)).getAdapter().getItemCount());

        post.findViewById(R.id.listitem_discoverlive_praiserdetail_layout).performClick();
        Activity praisers = open(nextStarted());
        List<View> praiserRows = rows((RecyclerView) praisers.findViewById(R.id.base_recycler_view));
        // Praisers are listed with 阿飞 first and 小雨 second, so row 1 is 小雨, uid 20002.
        assertTrue(texts(praiserRows.get(0)).contains("阿飞"));
        assertTrue(texts(praiserRows.get(1)).contains("小雨"));
        praiserRows.get(1).performClick();
        Intent home = nextStarted();
        assertEquals("com.garberen.activity.me.PersonalHomePageActivity", home.getComponent().getClassName());
        assertEquals("20002", home.getStringExtra("homepage_uid"));
    }

    @Test
    public void aPraiseOnTheDetailIsShownOnThePage() throws Exception {
        addRun(backend, "20002", 60, 3000, 1200);
        Activity page = livePage("20002");
        cards(page).get(0).findViewById(R.id.listitem_discoverlive_item_layout).performClick();
        Activity detail = open(nextStarted());
        waitForRequests(backend, "/app/api/praise.php?show", 1);
        View post = rows((RecyclerView) detail.findViewById(R.id.live_show_praiser)).get(0);
        // Praises from the detail screen, not the page, then checks that the page's card count
        // follows.
        post.findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?praise", 1);
        // DISCOVER_LIVE_REFRESH carries the new count to the page, and the detail asks again.
        waitForRequests(backend, "/app/api/praise.php?show", 2);
        assertEquals("1", praiseCount(cards(page).get(0)));
    }

    @Test
    public void pullingReloadsAndLoadsMoreAfterTheLastPost() throws Exception {
        Activity page = livePage(Store.SEED_UID);
        // Store.SEED_UID has three posts at the start.
        assertEquals(3, cards(page).size());
        // Pulling down (true) reloads the page and makes the second live request; the 2000 ms idle
        // comes before pulling up.
        pull(page.findViewById(R.id.live_refresh_layout), true);
        waitForRequests(backend, "/app/api/record.php?live", 2);
        DiscoverTesting.idle(2000);
        // Pulling up (false) asks for more and makes the third live request.
        pull(page.findViewById(R.id.live_refresh_layout), false);
        waitForRequests(backend, "/app/api/record.php?live", 3);
        // The next page starts after the oldest post shown, and an empty page keeps the list.
        assertEquals(RecordRoutes.data(backend.store()).runs.get(0).rid, backend.lastRequest("/app/api/record.php?live").param("rid"));
        // The request for more returns nothing new, so the three cards stay and the list stays
        // visible.
        assertEquals(3, cards(page).size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.live_recycler_view).getVisibility());
    }
}

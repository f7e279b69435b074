package com.garberen.fragments.discover;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.DiscoverLiveBean;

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
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.ACTIVITY;
import static com.garberen.fragments.discover.DiscoverTesting.child;
import static com.garberen.fragments.discover.DiscoverTesting.mainScreen;
import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.openDiscoverTab;
import static com.garberen.fragments.discover.DiscoverTesting.pull;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitFor;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live feed of the discover tab, a post's detail and praisers, and a user's live page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverLiveFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        DiscoverTesting.screen(DiscoverTesting.DISCOVER + "MainDiscoverFragment");
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    private View openFeed() throws Exception {
        Fragment discover = openDiscoverTab(mainScreen());
        waitForRequests(backend, "/app/api/record.php?live", 1);
        return child(discover, "DiscoverLiveFragment").getView();
    }

    private static View card(View feed, String nickname) {
        for (View row : rows((RecyclerView) feed.findViewById(R.id.live_recycler_view))) {
            if (texts(row).contains(nickname)) {
                return row;
            }
        }
        throw new AssertionError("no card of " + nickname);
    }

    private static String praiseCount(View card) {
        return ((TextView) card.findViewById(R.id.listitem_discoverlive_praise)).getText().toString();
    }

    @Test
    public void praiseAndCancelOnTheFeed() throws Exception {
        View feed = openFeed();
        assertEquals(4, rows((RecyclerView) feed.findViewById(R.id.live_recycler_view)).size());
        assertEquals("0", backend.lastRequest("/app/api/record.php?live").param("rid"));
        View card = card(feed, "晨跑小王");
        assertTrue(texts(card).contains("3.00"));
        assertEquals("0", praiseCount(card));

        card.findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?praise", 1);
        assertEquals("1", praiseCount(card(feed, "晨跑小王")));
        assertNotNull(backend.store().discover.praiseOf(3, Store.SEED_UID));

        card(feed, "晨跑小王").findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?cancel", 1);
        assertEquals("0", praiseCount(card(feed, "晨跑小王")));
        assertNull(backend.store().discover.praiseOf(3, Store.SEED_UID));
    }

    @Test
    public void aPostOpensItsDetailAndThePraisers() throws Exception {
        View feed = openFeed();
        List<View> rows = rows((RecyclerView) feed.findViewById(R.id.live_recycler_view));
        // The oldest post (the seeded user's first run) is the last card.
        rows.get(rows.size() - 1).findViewById(R.id.listitem_discoverlive_item_layout).performClick();
        Intent detail = nextStarted();
        assertEquals(ACTIVITY + "DiscoverLiveDetailActivity", detail.getComponent().getClassName());
        assertEquals(1, ((DiscoverLiveBean) detail.getSerializableExtra("BUNDLE1")).getRid());

        final Activity detailScreen = open(detail);
        waitForRequests(backend, "/app/api/praise.php?show", 1);
        assertEquals("1", backend.lastRequest("/app/api/praise.php?show").param("rid"));
        View post = rows((RecyclerView) detailScreen.findViewById(R.id.live_show_praiser)).get(0);
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.listitem_discoverlive_praiser_recycler)).getAdapter().getItemCount());

        post.findViewById(R.id.listitem_discoverlive_praiserdetail_layout).performClick();
        Activity praisers = open(nextStarted());
        List<View> praiserRows = rows((RecyclerView) praisers.findViewById(R.id.base_recycler_view));
        assertTrue(texts(praiserRows.get(0)).contains("跑步达人"));
        assertTrue(texts(praiserRows.get(1)).contains("晨跑小王"));
        praiserRows.get(1).performClick();
        assertEquals("20002", nextStarted().getStringExtra("homepage_uid"));
    }

    @Test
    public void aPraiseOnTheDetailIsShownOnTheFeed() throws Exception {
        View feed = openFeed();
        card(feed, "晨跑小王").findViewById(R.id.listitem_discoverlive_item_layout).performClick();
        Activity detail = open(nextStarted());
        waitForRequests(backend, "/app/api/praise.php?show", 1);
        View post = rows((RecyclerView) detail.findViewById(R.id.live_show_praiser)).get(0);
        post.findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?praise", 1);
        // DISCOVER_LIVE_REFRESH carries the new count to the feed, and the detail asks again.
        waitForRequests(backend, "/app/api/praise.php?show", 2);
        assertEquals("1", praiseCount(card(feed, "晨跑小王")));
    }

    @Test
    public void pullingReloadsAndLoadsMoreAfterTheLastPost() throws Exception {
        View feed = openFeed();
        pull(feed.findViewById(R.id.live_refresh_layout), true);
        waitForRequests(backend, "/app/api/record.php?live", 2);
        DiscoverTesting.idle(2000);
        pull(feed.findViewById(R.id.live_refresh_layout), false);
        waitForRequests(backend, "/app/api/record.php?live", 3);
        // The next page starts after the oldest post shown, and an empty page keeps the list.
        assertEquals("1", backend.lastRequest("/app/api/record.php?live").param("rid"));
        assertEquals(4, rows((RecyclerView) feed.findViewById(R.id.live_recycler_view)).size());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.live_recycler_view).getVisibility());
    }

    private Activity livePage(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverTesting.screen(ACTIVITY + "LiveActivity"));
        intent.putExtra("uid", uid);
        intent.putExtra("myself", "1");
        Activity page = open(intent);
        waitForRequests(backend, "/app/api/record.php?live", 1);
        return page;
    }

    @Test
    public void aUsersLivePageShowsOnlyTheirRuns() throws Exception {
        Activity page = livePage("20001");
        List<View> cards = rows((RecyclerView) page.findViewById(R.id.live_recycler_view));
        assertEquals(1, cards.size());
        assertTrue(texts(cards.get(0)).contains("跑步达人"));
        assertEquals("1", backend.lastRequest("/app/api/record.php?live").param("myself"));
    }

    @Test
    public void aUserWithoutRunsGetsTheEmptyHint() throws Exception {
        final Activity page = livePage("20003");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.medal_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.live_recycler_view).getVisibility());
    }
}

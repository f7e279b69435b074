/*
 * Checks the live feed inside the discover tab of the main screen. Two runs of other users are
 * added to the backend, the tab is opened, and after the first live request the card names must
 * come in the asserted order; praising the first card must raise its count to 1 and store the
 * praise.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.child;
import static com.garberen.fragments.discover.DiscoverTesting.mainScreen;
import static com.garberen.fragments.discover.DiscoverTesting.addRun;
import static com.garberen.fragments.discover.DiscoverTesting.openDiscoverTab;
import static com.garberen.fragments.discover.DiscoverTesting.rows;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The live tab of the discover tab: everyone's runs, newest first, and praising them. */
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

    @Test
    public void theFeedShowsEveryonesRunsAndTakesPraise() throws Exception {
        // Only this run's rid is kept, because the praise below goes to the first card and is
        // checked against this rid.
        String rid = addRun(backend, "20002", 60, 3000, 1200);
        addRun(backend, "20001", 600, 10000, 3600);
        Fragment discover = openDiscoverTab(mainScreen());
        waitForRequests(backend, "/app/api/record.php?live", 1);
        View feed = child(discover, "DiscoverLiveFragment").getView();
        // The live request carries no myself parameter, so the feed asks for everyone's runs, not
        // only the user's.
        assertNull(backend.lastRequest("/app/api/record.php?live").param("myself"));
        List<View> cards = rows((RecyclerView) feed.findViewById(R.id.live_recycler_view));
        List<String> names = new ArrayList<>();
        for (View card : cards) {
            names.add(((TextView) card.findViewById(R.id.listitem_discoverlive_username)).getText().toString());
        }
        assertEquals(Arrays.asList("小雨", "阿飞", "小明", "小明", "小明"), names);

        // After the praise request, the card is fetched again from the list to read its count, and
        // the store must hold a praise of that rid by the seeded user.
        cards.get(0).findViewById(R.id.listitem_discoverlive_praise).performClick();
        waitForRequests(backend, "/app/api/praise.php?praise", 1);
        View card = rows((RecyclerView) feed.findViewById(R.id.live_recycler_view)).get(0);
        assertEquals("1", ((TextView) card.findViewById(R.id.listitem_discoverlive_praise)).getText().toString());
        assertNotNull(backend.store().discover.praiseOf(rid, Store.SEED_UID));
    }
}

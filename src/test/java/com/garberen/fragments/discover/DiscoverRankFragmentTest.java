/*
 * Checks the ranking board fragment that TrainRankActivity hosts, against the local test backend.
 * board() is the setup every test shares: it seeds two runs for today, opens the host, waits for
 * the first ranking request, turns the date switch on and waits for the second, then polls until
 * the list has its rows. Each test then taps rows and reads the intent the fragment started, or
 * drives the filter popup and counts ranking requests. setUp reseeds the backend and signs in the
 * seeded user, and tearDown closes every opened screen so no answer or subscriber reaches the next
 * test.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.train.TrainRankActivity;
import com.garberen.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.Backend;
import server.Store;

import static com.garberen.fragments.discover.DiscoverTesting.nextStarted;
import static com.garberen.fragments.discover.DiscoverTesting.open;
import static com.garberen.fragments.discover.DiscoverTesting.texts;
import static com.garberen.fragments.discover.DiscoverTesting.waitFor;
import static com.garberen.fragments.discover.DiscoverTesting.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older ranking board, as its host TrainRankActivity shows it (nothing opens that screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverRankFragmentTest {

    /**
     * Reset to its seeded data by DiscoverTesting.start() before each test; the tests read its
     * request log to count requests and check their parameters.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = DiscoverTesting.start();
    }

    @After
    public void tearDown() {
        DiscoverTesting.closeAll();
    }

    /** Today's board (the date switch turned on asks again), with or without the own-rank header. */
    private View board(boolean header) throws Exception {
        // The seeded user runs 8000 one minute ago and user 20002 runs 3000 two minutes ago;
        // addRun keeps both times within today, so the day's board counts them, and the tests
        // expect the 8000 run in the first runner row.
        DiscoverTesting.addRun(backend, Store.SEED_UID, 1, 8000, 2900);
        DiscoverTesting.addRun(backend, "20002", 2, 3000, 1200);
        // The signed-in flag decides whether the board has the own-rank header, which is why rows
        // is 3 with it and 2 without.
        BaseApplication.getInstance().setSignedIn(header);
        android.app.Activity host = open(new Intent(RuntimeEnvironment.getApplication(), TrainRankActivity.class));
        Fragment rank = host.getFragmentManager().findFragmentById(R.id.fl_rank);
        // The board asks once on opening, so this waits for request 1 before the click; the
        // click's request then makes the count 2.
        waitForRequests(backend, "/app/api/record.php?ranking", 1);
        View view = rank.getView();
        view.findViewById(R.id.rank_btn_all).performClick();
        waitForRequests(backend, "/app/api/record.php?ranking", 2);
        // The last request must carry state=1, the value the date switch sends once it is on.
        assertEquals("1", backend.lastRequest("/app/api/record.php?ranking").param("state"));
        final ListView list = (ListView) view.findViewById(R.id.rank_listView);
        final int rows = header ? 3 : 2;
        // The rows come only after the answer is delivered on the main looper, so the child count
        // is polled rather than checked once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == rows;
            }
        });
        return view;
    }

    /**
     * The position doubles as the item id. With the header the list shifts by one, so position 0
     * is the user's own row.
     */
    private static void tapRow(View board, int position) {
        ListView list = (ListView) board.findViewById(R.id.rank_listView);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void rowsOpenTheRunnersPagesWithoutTheHeader() throws Exception {
        View board = board(false);
        ListView list = (ListView) board.findViewById(R.id.rank_listView);
        // Without the header, row 0 is the seeded user's run, its 8000 shown with two decimals as
        // "8.00公里".
        assertTrue(texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("小明", "8.00公里")));
        tapRow(board, 1);
        assertEquals("20002", nextStarted().getStringExtra("homepage_uid"));
    }

    @Test
    public void withTheHeaderTheFirstRowIsTheUsersOwn() throws Exception {
        View board = board(true);
        assertEquals("小明", ((TextView) board.findViewById(R.id.rank_header_name)).getText().toString());
        // The header shows the same 8000 with one decimal, "8.0公里", unlike the rows below it.
        assertEquals("8.0公里", ((TextView) board.findViewById(R.id.rank_header_score)).getText().toString());
        // Row 0 is the header and opens the seeded user's homepage, uid 10001. Row 2 is the second
        // runner, because the header pushes every runner down one.
        tapRow(board, 0);
        assertEquals("10001", nextStarted().getStringExtra("homepage_uid"));
        tapRow(board, 2);
        assertEquals("20002", nextStarted().getStringExtra("homepage_uid"));
    }

    @Test
    public void theFilterAsksOnceAndKeepsItsPopupForTheSameChoice() throws Exception {
        View board = board(false);
        TextView filter = (TextView) board.findViewById(R.id.rank_tab_txt);
        filter.performClick();
        // The filter opens a PopupWindow that is not part of the fragment's views, so it is read
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rc_filter_runtime).performClick();
        // The third request is the one the filter sends: board() already made two. The runtime
        // choice sends model=1 and sets the label to "时长".
        waitForRequests(backend, "/app/api/record.php?ranking", 3);
        assertEquals("1", backend.lastRequest("/app/api/record.php?ranking").param("model"));
        assertEquals("时长", filter.getText().toString());
        assertTrue(!popup.isShowing());

        filter.performClick();
        popup.getContentView().findViewById(R.id.rc_filter_runtime).performClick();
        // Choosing the shown filter again changes nothing: the popup stays open.
        assertTrue(popup.isShowing());
        // The count is still 3, so choosing the same filter again sent no request.
        assertEquals(3, backend.requests("/app/api/record.php?ranking").size());
    }
}

package com.garberen.activity.me;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.database.HistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertEquals;

/** The record and statistics tabs: records from the server, one deleted, then the day figures. */
@RunWith(RobolectricTestRunner.class)
public class RecordAndStatActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = RecordTests.backend();
        RecordTests.signIn();
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    @Test
    public void listsDeletesAndSumsTheRecords() throws Exception {
        final Activity activity = RecordTests.open("RecordAndStatActivity", null);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        RecordTests.waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 0);

        // The newest record's delete button, at the right end of its row.
        list.getChildAt(0).findViewById(R.id.history_item_delete).performClick();
        RecordTests.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, RecordRoutes.data(backend.store()).runs.size());
        assertEquals(2, new HistoryDao(activity).findAll("10001").size());

        activity.findViewById(R.id.record_stat_data).performClick();
        RecordTests.idle();
        // The newest day left: 10 km in 65 minutes.
        assertEquals("13000", ((TextView) activity.findViewById(R.id.stat_max_steps)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.stat_count)).getText().toString());
        assertEquals("06'30\"", ((TextView) activity.findViewById(R.id.stat_average_pace)).getText().toString());
    }
}

/*
 * Tests the run-record list, which is fed by the backend and mirrored into the local HistoryDao
 * for the seeded user "10001". Each record appears as a day row followed by a record row, so the
 * adapter counts two items per record. Records are opened with a click and deleted after a long
 * press and a confirm dialog. Records stored only locally and waiting to upload are sent and come
 * back with a server rid. A pull to refresh syncs: local rows the server no longer has are dropped
 * and the server's new ones are fetched. localRids gives the local rids in sorted order, so
 * comparisons do not depend on how the DAO returns them.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.database.HistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The run-record list: filled from the server, a record opened, deleted, uploaded and synced. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataListActivityTest {

    private Backend backend;
    /**
     * Shared with the screen through the same application database, so the test sees the rows the
     * screen writes.
     */
    private HistoryDao history;

    @Before
    public void setUp() {
        backend = RecordTests.backend();
        RecordTests.signIn();
        history = new HistoryDao(RuntimeEnvironment.getApplication());
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    private List<String> localRids() {
        // Copies into a new list before sorting, so the list the DAO returned is left as it was.
        List<String> rids = new ArrayList<>(history.getRids("10001"));
        Collections.sort(rids);
        return rids;
    }

    /** A record kept only on the phone; pending ones still wait for their upload. */
    private void storeLocally(String rid, String datetime, boolean pending) {
        // Starts from the content of record 1001 and changes only rid, datetime and upload flag,
        // so the other fields stay valid.
        HistoryItemEntity item = RecordTests.record(backend, "1001");
        item.setRid(rid);
        item.setDatetime(datetime);
        // 1 marks the row as waiting for upload and 0 as already on the server.
        item.setIs_upload(pending ? 1 : 0);
        history.insert(item);
    }

    @Test
    public void fillsEmptyListFromServerOpensAndDeletesRecord() throws Exception {
        Activity activity = RecordTests.open("RecordDataListActivity", null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_recycler_view);
        // Three server records, each a day row and a record row, newest first.
        RecordTests.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("跑步记录", ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
        // Opening an empty list also saves the three fetched records locally.
        assertEquals(3, history.findAll("10001").size());
        RecordTests.idle();

        // Position 0 is the newest day row, so position 1 is the newest record, rid 1003.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordTests.screen("RecordDataActivity").getName(), opened.getComponent().getClassName());
        assertEquals("1003", ((HistoryItemEntity) opened.getSerializableExtra("data")).getRid());

        // A long press opens the confirm dialog; its button is found by resource name since it
        // belongs to the dialog's layout.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(app.getResources().getIdentifier("bt_confirm", "id", app.getPackageName())).performClick();
        // Two records remain, each with its day row: 2 × 2 = 4.
        RecordTests.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("1003", backend.lastRequest("/app/api/record.php?delete").param("rids"));
        // The deleted rid is gone both from the phone and from the server's runs.
        assertEquals(java.util.Arrays.asList("1001", "1002"), localRids());
        assertEquals(2, RecordRoutes.data(backend.store()).runs.size());
    }

    /** The user holds a finger on a record row: the delete question comes up and the record does not open. */
    @Test
    public void longPressOnARecordOnlyAsksToDeleteIt() throws Exception {
        Activity activity = RecordTests.open("RecordDataListActivity", null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_recycler_view);
        RecordTests.waitFor(() -> list.getAdapter().getItemCount() == 6);
        RecordTests.idle();

        // Uses the longPress helper, not performLongClick, to act as a held finger.
        RecordTests.longPress(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(RecordTests.dialogShown("ConfirmDialog"));
        // Nothing was started, so the press did not also count as a tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void uploadsPendingRecordWhichTheNextSyncKeeps() throws Exception {
        // A pending local record with rid "1", which the upload replaces.
        storeLocally("1", "2018-07-01 08:00:00", true);
        Activity activity = RecordTests.open("RecordDataListActivity", null);
        // The upload is done once the local rows hold "1004", the rid the server gave the record.
        RecordTests.waitFor(() -> localRids().contains("1004"));
        // The server's record keeps the datetime of the local one it came from.
        assertEquals("2018-07-01 08:00:00", RecordTests.record(backend, "1004").getDatetime());
        assertEquals(0, history.findUploaded("10001").size());

        // The pull triggers a sync, whose request is awaited before the local rows are checked.
        RecordTests.pullDown(activity.findViewById(R.id.base_refresh_layout));
        RecordTests.waitFor(() -> backend.lastRequest("/app/api/record.php?sync") != null);
        RecordTests.idle();
        // After the sync the uploaded record is still there under its server rid.
        assertEquals(Collections.singletonList("1004"), localRids());
    }

    @Test
    public void syncRemovesRowsTheServerLostAndFetchesTheOnesItAdded() throws Exception {
        // "1000" exists only on the phone; "1001" is also on the server.
        storeLocally("1000", "2018-05-01 07:00:00", false);
        storeLocally("1001", "2018-05-20 07:30:00", false);
        Activity activity = RecordTests.open("RecordDataListActivity", null);
        RecordTests.pullDown(activity.findViewById(R.id.base_refresh_layout));
        // Waiting for both conditions means the lost row has been removed and the two new rows
        // have been fetched.
        RecordTests.waitFor(() -> localRids().size() == 3 && !localRids().contains("1000"));
        assertEquals(java.util.Arrays.asList("1001", "1002", "1003"), localRids());
        // Shown without reopening: three records, each a day row and a record row.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.base_recycler_view)).getAdapter().getItemCount());
    }

    /** The user pulls to sync: the lost "100" goes though "1001" starts with it, and "1003" comes though "10030" holds it. */
    @Test
    public void syncMatchesWholeRidsNotPartsOfThem() throws Exception {
        storeLocally("100", "2018-05-01 07:00:00", false);
        storeLocally("10030", "2018-05-02 07:00:00", false);
        Activity activity = RecordTests.open("RecordDataListActivity", null);
        RecordTests.pullDown(activity.findViewById(R.id.base_refresh_layout));
        // Waits for the fetched rows, then idles so the removal of "100" has finished before the
        // final check.
        RecordTests.waitFor(() -> localRids().containsAll(java.util.Arrays.asList("1001", "1002")));
        RecordTests.idle();
        assertEquals(java.util.Arrays.asList("1001", "1002", "1003"), localRids());
    }
}

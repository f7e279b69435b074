/*
 * Drives the post-run screens and the treadmill handgrip against a reset backend and a
 * TreadmillStandIn started for each test. The rating test turns a server run into the app's record
 * bean and rates it on FeelActivity. It then follows the app into the record screen and its
 * run-score dialog. The handgrip tests first link the treadmill and start HeartRateService, then
 * hold or release the grips and check which screen opens, what rate it shows and what is uploaded.
 * After every test, TrainTestSupport.resetStatics runs.
 */
package com.garberen.activity.train;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.RecordDataActivity;
import com.garberen.api.PendingRequests;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.train.bluetooth.HeartRateService;
import com.garberen.util.ApiUrls;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import devices.TreadmillStandIn;
import server.Backend;
import server.RecordRoutes;
import server.Store;

import static com.garberen.activity.train.TrainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After a run (the rating) and the treadmill's handgrip heart rate. */
@RunWith(RobolectricTestRunner.class)
public class AfterRunTest {

    private Backend backend;
    private Application app;
    private TreadmillStandIn treadmill;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = TrainTestSupport.signedInPhone();
        treadmill = TreadmillStandIn.start();
    }

    @After
    public void tearDown() {
        TrainTestSupport.resetStatics();
    }

    @Test
    public void runIsRated() throws Exception {
        RecordRoutes.Run record = RecordRoutes.add(RecordRoutes.data(backend.store()), Integer.parseInt(Store.SEED_UID),
                "2018-06-03 07:00:00", 3000, 1100);
        // Serialising the server's run and reading it back as HistoryItemEntity carries it across
        // by matching JSON field names.
        HistoryItemEntity item = new Gson().fromJson(new Gson().toJson(record), HistoryItemEntity.class);
        Intent intent = new Intent(app, FeelActivity.class).putExtra("data", item).putExtra("model", 0);
        final FeelActivity feel = Robolectric.buildActivity(FeelActivity.class, intent).setup().get();
        // Creating the screen sends a broadcast at once; only the first broadcast's action is
        // checked.
        assertEquals("GROUP_RUN_END_SHOW_RESULT", shadowOf(app).getBroadcastIntents().get(0).getAction());

        ((SeekBar) feel.findViewById(R.id.seekbar)).setProgress(90);
        // Progress 90 is expected to label the effort with the app's hard string.
        assertEquals(app.getString(R.string.hard), ((TextView) feel.findViewById(R.id.tv_degree)).getText().toString());
        feel.findViewById(R.id.comfirm).performClick();
        waitUntil("rated", 5, feel::isFinishing);
        // A seek position of 90 is expected to reach the server record as tired value 9.
        assertEquals("9", record.tired);

        // The run's record opens and asks for its run score.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordDataActivity.class.getName(), opened.getComponent().getClassName());
        // Building the record screen sends the score request; the dialog can only appear after
        // that answer is delivered, hence the wait.
        Robolectric.buildActivity(RecordDataActivity.class, opened).setup();
        waitUntil("run score shown", 5, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("RunScoreDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        PendingRequests.finish();
    }

    @Test
    public void handgripOpensTheHeartRateScreenWhichUploadsTheRates() throws Exception {
        handgripReady();

        treadmill.holdGrips(76);
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitUntil("heart-rate screen opened", 5, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainHeartRateActivity.class.getName(), opened.getComponent().getClassName());
        final TrainHeartRateActivity screen = Robolectric.buildActivity(TrainHeartRateActivity.class, opened).setup().get();
        final TextView rate = (TextView) screen.findViewById(R.id.heartrate);
        waitUntil("rate shown", 5, () -> "76".equals(rate.getText().toString()));

        // A rate of 0 means the hands are off; the screen is expected to close and upload what it
        // measured, beginning with 76.
        treadmill.holdGrips(0);
        waitUntil("hands off closes", 5, screen::isFinishing);
        waitUntil("rates uploaded", 5, () -> !backend.store().heartRates.isEmpty());
        assertTrue(backend.store().heartRates.get(0).heartrate.startsWith("76"));
    }

    /** A rate of 128 or more comes in a byte with its top bit set: it is shown as itself. */
    @Test
    public void handgripRateFrom128IsShown() throws Exception {
        handgripReady();

        // 150 is above 127, so as a signed Java byte it would read as 150 - 256 = -106; the screen
        // must still show 150.
        treadmill.holdGrips(150);
        waitUntil("heart-rate screen opened", 5, () -> shadowOf(app).peekNextStartedActivity() != null);
        TrainHeartRateActivity screen = Robolectric.buildActivity(TrainHeartRateActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView rate = (TextView) screen.findViewById(R.id.heartrate);
        waitUntil("rate shown", 5, () -> "150".equals(rate.getText().toString()));
    }

    /** The user leaves the weighing screen with the back key, then holds the grips: the heart-rate screen opens. */
    @Test
    public void handgripOpensTheHeartRateScreenAfterTheWeighingScreenIsLeftWithBack() throws Exception {
        handgripReady();

        ActivityController<TrainWeightActivity> weighing = Robolectric.buildActivity(TrainWeightActivity.class).setup();
        weighing.get().onBackPressed();
        // The weighing screen goes through its whole teardown before the grips are held, so none
        // of it is still alive.
        weighing.pause().stop().destroy();

        treadmill.holdGrips(76);
        waitUntil("heart-rate screen opened", 5, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TrainHeartRateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A linked treadmill with the heart-rate service running and the profile sent and counted. */
    private void handgripReady() throws Exception {
        TrainTestSupport.linkedTreadmill();
        // The chooser starts the heart-rate service; the train tab and the measure screens set the flags.
        Robolectric.setupService(HeartRateService.class);
        BaseApplication.logEnabled = true;
        ApiUrls.heartRateScreenAllowed = true;
        // The grips are only held once the treadmill has received the command 0x53 0x00 and the
        // wait counter has passed 5.
        waitUntil("profile sent and counted", 5, () -> treadmill.receivedCommand(0x53, 0x00) && ApiUrls.heartRateWaitSeconds > 5);
    }
}

// Waits for util/DialogHelper with dialog/* (the main screen's helper): move this file to
// src/test/java/com/garberen/activity/train/ once they compile.
package com.garberen.activity.train;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.HistoryDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.train.bluetooth.HeartRateService;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import devices.BleHost;
import devices.TreadmillStandIn;
import server.Backend;
import server.Request;
import server.RecordRoutes;
import server.Store;

import static com.garberen.activity.train.TrainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The treadmill from the chooser to the saved record, with the treadmill stand-in on. */
@RunWith(RobolectricTestRunner.class)
public class IndoorRunTest {

    /**
     * Fresh per test: the backend is reset, the phone signed in and a new TreadmillStandIn
     * started.
     */
    private Backend backend;
    private Application app;
    private TreadmillStandIn treadmill;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = TrainTestSupport.signedInPhone();
        // runState and currentRecord are static, so they outlive the activity; they are cleared
        // both before and after each test.
        IndoorStartRunActivity.runState = 0;
        IndoorStartRunActivity.currentRecord = null;
        treadmill = TreadmillStandIn.start();
    }

    @After
    public void tearDown() {
        TrainTestSupport.resetStatics();
        IndoorStartRunActivity.runState = 0;
        IndoorStartRunActivity.currentRecord = null;
    }

    /** What the train tab does for a free run: the start command, then the run screen. */
    private IndoorStartRunActivity freeRun(BaseBleService.BleBinder binder) {
        // The session start goes over the binder before the screen exists, as the train tab does;
        // state 0 marks a free run, where the plan test uses 1.
        BraceletCommands.startSession(binder, new DefaultProtocolConstants());
        BraceletStatus.state = 0;
        Intent intent = new Intent(app, IndoorStartRunActivity.class).putExtra("sportmodel", 0);
        return Robolectric.buildActivity(IndoorStartRunActivity.class, intent).setup().get();
    }

    @Test
    public void scanConnectRunChangeSpeedAndInclineStopAndSave() throws Exception {
        // Choose and connect: the scan lists the treadmill, the connect button links it.
        final IndoorMainActivity chooser = Robolectric.buildActivity(IndoorMainActivity.class).setup().get();
        // The scan result list becomes visible once the treadmill is found.
        waitUntil("treadmill listed", 10, () -> chooser.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
        chooser.findViewById(R.id.rl_item1).performClick();
        waitUntil("chooser returns", 10, chooser::isFinishing);
        // The chooser reports the link with result code 2 and the treadmill's address.
        assertEquals(2, shadowOf(chooser).getResultCode());
        assertEquals(TreadmillStandIn.ADDRESS, shadowOf(chooser).getResultIntent().getStringExtra("device_address"));
        // Speed is in tenths of km/h, as the 120 for 12 km/h below shows, so 160 is a 16 km/h top
        // speed.
        assertEquals(160, BleState.maxSpeed);
        assertEquals(15, BleState.maxIncline);
        // startedServices drains the started-service queue, so it gives a full list only on its
        // first call.
        assertTrue(startedServices().contains(HeartRateService.class.getName()));

        // The train tab starts a free run and opens the run screen.
        final IndoorStartRunActivity run = freeRun(BleHost.binder());
        // Both the treadmill's belt status and the screen's closing flag must hold.
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);

        // Gears: 12 km/h, then incline 5 (the other value stays).
        run.controlFragment.getView().findViewById(R.id.cr_third_level_button).performClick();
        // The third gear button is expected to set 120, i.e. 12 km/h, on both the treadmill and
        // the screen's speedTenths.
        waitUntil("speed 12 shown", 5, () -> treadmill.speed() == 120 && run.speedTenths == 120);
        run.controlFragment.getView().findViewById(R.id.cr_fourth_level_button).performClick();
        waitUntil("incline 5", 5, () -> treadmill.incline() == 5);
        assertEquals(120, treadmill.speed());

        // 90 s at 12 km/h covers 12000 × 90 / 3600 = 300 m; the check asks for at least 290.
        treadmill.elapse(90);
        waitUntil("distance shown", 5, () -> run.distance >= 290);

        // Stop: the belt slows down and pauses, the second stop word ends the session.
        run.controlFragment.getView().findViewById(R.id.stop_button).performClick();
        waitUntil("run screen closes", 20, run::isFinishing);
        // After the stop the belt is expected idle again, not paused.
        assertEquals(TreadmillStandIn.IDLE, treadmill.status());

        // lastRequest gives the newest saveinfo request sent, or null when none was.
        Request sent = backend.lastRequest("/app/api/user.php?saveinfo");
        assertNotNull(sent);
        assertEquals(Store.SEED_UID, sent.param("uid"));
        assertTrue(Integer.parseInt(sent.param("distance")) >= 290);
        // The record is saved locally as well, with the rid of the newest server run and is_upload
        // still 0.
        List<HistoryItemEntity> saved = new HistoryDao(app).findAll(Store.SEED_UID);
        assertEquals(1, saved.size());
        List<RecordRoutes.Run> runs = RecordRoutes.data(backend.store()).runs;
        assertEquals(runs.get(runs.size() - 1).rid, saved.get(0).getRid());
        assertEquals(0, saved.get(0).getIs_upload());
        // The rating screen follows the run.
        Intent feel = shadowOf(app).getNextStartedActivity();
        assertEquals(FeelActivity.class.getName(), feel.getComponent().getClassName());
    }

    @Test
    public void voiceControlSpeedsTheBeltUp() throws Exception {
        final IndoorStartRunActivity run = freeRun(TrainTestSupport.linkedTreadmill());
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);

        // The wake word, the app's answer, then the command.
        EventManagerFactory.hear("小跑小跑");
        // The reply is checked against the last text the TextToSpeech shadow spoke.
        waitUntil("answered", 5, () -> BaseApplication.getInstance().wakeReplyPhrase.equals(lastSpoken()));
        waitUntil("listening", 5, () -> run.pauseOverlay.getVisibility() == View.VISIBLE);
        EventManagerFactory.hear("加速到八");
        // Speed 80 is 8 km/h in tenths.
        waitUntil("speed 8", 5, () -> treadmill.speed() == 80);
    }

    @Test
    public void faultStopsTheRunAndKeepsTheRecord() throws Exception {
        final IndoorStartRunActivity run = freeRunPast290Metres();

        treadmill.fault(3);
        // A fault raises a dialog, yet the record is still sent, the screen closes and the local
        // record is kept.
        waitUntil("fault shown", 5, () -> ShadowDialog.getLatestDialog() != null);
        waitUntil("record sent", 10, () -> backend.lastRequest("/app/api/user.php?saveinfo") != null);
        waitUntil("run screen closes", 10, run::isFinishing);
        assertEquals(1, new HistoryDao(app).findAll(Store.SEED_UID).size());
        // The treadmill must also have received 0x52 0x00 after the fault.
        waitUntil("fault acknowledged", 3, () -> treadmill.receivedCommand(0x52, 0x00));
    }

    /** The server failing the record's upload (HTTP 500) at the end of a run offers to upload it again. */
    @Test
    public void failedRecordUploadOffersARetry() throws Exception {
        // Only the next saveinfo request fails; the request is still recorded, which is what the
        // wait below looks for.
        backend.failNext("/app/api/user.php?saveinfo");
        final IndoorStartRunActivity run = freeRunPast290Metres();

        run.controlFragment.getView().findViewById(R.id.stop_button).performClick();
        waitUntil("record sent", 20, () -> backend.lastRequest("/app/api/user.php?saveinfo") != null);
        // The retry is recognised by the dialog showing and by its content text.
        waitUntil("retry offered", 5, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && "跑步记录未上传到服务器，请检测网络并重新上传".contentEquals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText()));
        // The run screen stays open behind the retry dialog.
        assertFalse(run.isFinishing());
    }

    @Test
    public void shortRunIsNotSaved() throws Exception {
        final IndoorStartRunActivity run = freeRun(TrainTestSupport.linkedTreadmill());
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);

        // Under 200 m the stop button only offers the retry dialog; its "stop" is message 2.
        run.controlFragment.getView().findViewById(R.id.stop_button).performClick();
        // The dialog is there straight after the click, with no waiting, and the belt keeps
        // running.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(TreadmillStandIn.RUNNING, treadmill.status());
        // Sends the dialog's stop message directly rather than clicking it.
        run.reportHandler.sendEmptyMessage(2);
        waitUntil("run screen closes", 15, run::isFinishing);
        assertEquals(TreadmillStandIn.IDLE, treadmill.status());
        // A run this short is neither uploaded nor stored locally.
        assertTrue(backend.requests("/app/api/user.php?saveinfo").isEmpty());
        assertTrue(new HistoryDao(app).findAll(Store.SEED_UID).isEmpty());
    }

    /** A free run on the linked treadmill, at 9 km/h for two minutes: past the 200 m a record needs. */
    private IndoorStartRunActivity freeRunPast290Metres() throws Exception {
        final IndoorStartRunActivity run = freeRun(TrainTestSupport.linkedTreadmill());
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);
        // The second gear sets 90, i.e. 9 km/h; 120 s at that speed covers 9000 × 120 / 3600 = 300
        // m.
        run.controlFragment.getView().findViewById(R.id.cr_second_level_button).performClick();
        waitUntil("speed 9", 5, () -> treadmill.speed() == 90);
        treadmill.elapse(120);
        waitUntil("distance shown", 5, () -> run.distance >= 290);
        return run;
    }

    /** A free run on the linked treadmill, running; a reconnect has to scan again. */
    private IndoorStartRunActivity runningFreeRun() throws Exception {
        BaseBleService.BleBinder binder = TrainTestSupport.linkedTreadmill();
        // The chooser empties its scanned list when it closes: the reconnect has to scan again.
        binder.stopAll();
        final IndoorStartRunActivity run = freeRun(binder);
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);
        return run;
    }

    @Test
    public void silentTreadmillIsReconnected() throws Exception {
        final IndoorStartRunActivity run = runningFreeRun();
        treadmill.outOfRange();
        // Counted after the loss, so growth past before + 10 shows polling that resumed after the
        // reconnect.
        final int before = treadmill.received().size();
        // Up to 10 s is allowed here, against 2 s when the treadmill ends the link itself.
        waitUntil("link lost noticed", 10, () -> run.bluetoothLost);
        // The silence has queued more "no answer" timers; the app may reconnect more than once.
        treadmill.backInRange();
        waitUntil("reconnected and polling", 25, () -> !run.bluetoothLost && treadmill.isConnected()
                && treadmill.received().size() > before + 10);
        // The belt kept running across the loss and the reconnect.
        assertEquals(TreadmillStandIn.RUNNING, treadmill.status());
    }

    @Test
    public void treadmillThatEndsTheLinkIsReconnected() throws Exception {
        final IndoorStartRunActivity run = runningFreeRun();
        treadmill.linkLost();
        // Heard from the link's end itself, before any "no answer" timer (5 s) could tell.
        waitUntil("link end heard", 2, () -> run.bluetoothLost);
        // Counted once the loss is noticed, so the growth checked below comes from the new link.
        final int before = treadmill.received().size();
        treadmill.backInRange();
        waitUntil("reconnected and polling", 25, () -> !run.bluetoothLost && treadmill.isConnected()
                && treadmill.received().size() > before + 10);
    }

    @Test
    public void planRunFinishesThePlanDay() throws Exception {
        BaseBleService.BleBinder binder = TrainTestSupport.linkedTreadmill();
        // A 300 s plan with speeds v of 8.0, which the treadmill is expected to run at as 80
        // tenths.
        PlanDetailInfoBean plan = new Gson().fromJson("{\"uid\":\"" + Store.SEED_UID + "\",\"pid\":\"7\",\"name\":\"减脂计划\","
                + "\"v\":[8.0,8.0],\"p\":[2.0,2.0],\"t\":\"2019-03-15\",\"state\":\"0\",\"time\":300}", PlanDetailInfoBean.class);
        // The plan's 300 s target goes to the treadmill before the screen opens; state 1 and
        // sportmodel 1 select the plan run.
        BraceletCommands.sendCallModeWithTarget(binder, new DefaultProtocolConstants(), plan.getTime());
        BraceletStatus.state = 1;
        Intent intent = new Intent(app, IndoorStartRunActivity.class).putExtra("planInfoBean", plan).putExtra("sportPid", "7")
                .putExtra("sportPlanName", plan.getName()).putExtra("sportTime", "2019-03-15").putExtra("sportmodel", 1);
        final IndoorStartRunActivity run = Robolectric.buildActivity(IndoorStartRunActivity.class, intent).setup().get();
        waitUntil("plan speed", 20, () -> treadmill.status() == TreadmillStandIn.RUNNING && treadmill.speed() == 80);

        // Advances the treadmill to one second short of the target: if 4 s have run already, it
        // elapses 300 - 1 - 4 = 295 s.
        treadmill.elapse(plan.getTime() - 1 - treadmill.runSeconds());
        waitUntil("run screen closes", 20, run::isFinishing);
        Request sent = backend.lastRequest("/app/api/user.php?saveinfo");
        // runtime is still the plan's full 300 s, and adjusts is sent too.
        assertEquals("300", sent.param("runtime"));
        assertNotNull(sent.param("adjusts"));
        // The plan day is finished by a separate request after the record, for pid 7.
        waitUntil("plan day finished", 10, () -> backend.lastRequest("/app/api/plan.php?finish") != null);
        assertEquals("7", backend.lastRequest("/app/api/plan.php?finish").param("pid"));
    }

    @Test
    public void liveRunIsUploaded() throws Exception {
        // commit writes the live settings at once, before the run screen is built.
        AppPrefs.getConfigPrefs(app).edit().putInt("config_rtmode", 1).putInt("config_rttime", 1).commit();
        final IndoorStartRunActivity run = freeRun(TrainTestSupport.linkedTreadmill());
        waitUntil("running", 15, () -> treadmill.status() == TreadmillStandIn.RUNNING && run.closing);
        treadmill.elapse(60);
        // Waits for a live upload that already carries a positive distance, not just the first
        // one.
        waitUntil("live upload", 10, () -> backend.lastRequest("service:Liverecord_upload") != null
                && Integer.parseInt(backend.lastRequest("service:Liverecord_upload").param("distance")) > 0);
        // The first live run stored belongs to the seeded user.
        assertEquals(Store.SEED_UID, backend.store().liveRuns.values().iterator().next().uid);
    }

    @Test
    public void barrageBringsOtherRuns() throws Exception {
        // Another user's 3000 m run, for the barrage to return.
        RecordRoutes.add(RecordRoutes.data(backend.store()), 10099, "2019-03-15 07:00:00", 3000, 1000);
        final IndoorStartRunActivity run = freeRun(TrainTestSupport.linkedTreadmill());
        // Message 16 is sent straight to the screen's handler; the barrage request and the filled
        // liveList follow.
        run.messageHandler.sendEmptyMessage(16);
        waitUntil("barrage", 10, () -> run.liveList.size() == 1);
        // The barrage entry carries the other run's 3000 m.
        assertEquals(3000, run.liveList.get(0).getDistance());
        assertEquals("20", backend.lastRequest("/app/api/record.php?barrage").param("length"));
    }

    private static String lastSpoken() {
        // Reads the most recently created TextToSpeech through its shadow.
        return shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Each getNextStartedService call removes the intent it returns; the loop ends at null,
        // when the queue is empty.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}

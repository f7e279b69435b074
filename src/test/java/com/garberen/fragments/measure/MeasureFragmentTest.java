/*
 * Drives the measure tab fragment in a BaseActivity host. Results are read from three places: the
 * screen, the seeded user's local records via MeasureDataDao, and the requests the backend
 * recorded. Local records are seeded through the dao before the tab is shown, because showing it
 * starts the comparison with the server. ids() lists the local ids afterwards. One test empties
 * the backend's measurements to reach the empty state.
 */
package com.garberen.fragments.measure;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's measure tab. */
@RunWith(RobolectricTestRunner.class)
public class MeasureFragmentTest {

    /**
     * Returned by startSignedIn. Tests read its requests, empty its store and read the stored
     * target weight.
     */
    private Backend backend;
    private MeasureDataDao dao;
    private Activity host;

    @Before
    public void setUp() {
        backend = MeasureTesting.startSignedIn();
        // Local records for the app's context. Tests seed them here, and ids() reads them back.
        dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** The tab's sync and downloads finish while its screen is still open. */
    @After
    public void tearDown() {
        MeasureTesting.settle(backend);
    }

    /** Nothing stored yet: the tab downloads the user's records and shows the latest with its indicators. */
    @Test
    public void showsTheLatestMeasurementFromTheServer() {
        Fragment tab = MeasureTesting.showMeasureTab(host);
        // Two ids means both server records were downloaded. idleFor then gives the tab time to
        // draw the latest one.
        MeasureTesting.idleUntil(() -> ids().size() == 2);
        MeasureTesting.idleFor(200);
        assertEquals("70", text(tab, R.id.text_weight));
        // The latest weight, 70.4, is shown split into "70" and ".4" in two views.
        assertEquals(".4", text(tab, R.id.text_decimal));
        GridView grid = (GridView) tab.getView().findViewById(R.id.grid_data_view);
        // Eight indicator cells. Only the first two labels are checked.
        assertEquals(8, grid.getCount());
        assertEquals("23.0", ((TextView) grid.getChildAt(0).findViewById(R.id.text_lable)).getText().toString());
        assertEquals("18.9", ((TextView) grid.getChildAt(1).findViewById(R.id.text_lable)).getText().toString());
    }

    /** A user with no measurements on the server opens the tab: it shows the empty state, no crash. */
    @Test
    public void noMeasurementsOnTheServerShowsTheEmptyTab() {
        // With the store's measurements emptied, the load answer carries no records.
        backend.store().measurements.clear();
        Fragment tab = MeasureTesting.showMeasureTab(host);
        // No record will appear in the dao, so the load request itself is waited for, and settle
        // lets its reply be handled.
        MeasureTesting.idleUntil(() -> backend.lastRequest("/app/api/detect.php?load") != null);
        MeasureTesting.settle(backend);
        assertEquals("--", text(tab, R.id.text_weight));
        // The empty region shows and the grid with the score is gone.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.region_no_data).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.layout_data_grid_score).getVisibility());
    }

    /**
     * Sync: a local record the server no longer has is dropped, and the server's record missing here
     * is fetched, the last id of the server's list included.
     */
    @Test
    public void syncMatchesTheServersRecords() {
        // 86400_000L ms is one day, so record 101 is dated yesterday and 200 is dated now.
        dao.saveMeasure(MeasureTesting.record(101, 71.2, 19.5, System.currentTimeMillis() - 86400_000L));
        dao.saveMeasure(MeasureTesting.record(200, 69.0, 19.0, System.currentTimeMillis()));
        MeasureTesting.showMeasureTab(host);
        // Ends when 102, which only the server has, is fetched and 200, which only exists locally,
        // is removed. 101 stays, so two records remain.
        MeasureTesting.idleUntil(() -> ids().contains(102) && !ids().contains(200));
        // The load's range parameter is the last id of the server's list, here 102.
        assertEquals("102", backend.lastRequest("/app/api/detect.php?load").param("range"));
        assertEquals(2, ids().size());
    }

    /** Target weight: the ruler's value goes to the server and into the tab's hint. */
    @Test
    public void targetWeightFromTheRuler() {
        dao.saveMeasure(MeasureTesting.record(102, 70.4, 18.9, System.currentTimeMillis()));
        Fragment tab = MeasureTesting.showMeasureTab(host);
        tab.getView().findViewById(R.id.text_targetweight).performClick();
        Dialog ruler = ShadowDialog.getLatestDialog();
        // The value then shown in pace is read before confirming, so the expectations follow
        // whatever the drag picked.
        MeasureTesting.dragRuler(ruler, 300, 100);
        String picked = ((TextView) ruler.findViewById(R.id.pace)).getText().toString();
        ruler.findViewById(R.id.dialog_confirm).performClick();

        // A positive stored target shows the confirm's save has run.
        MeasureTesting.idleUntil(() -> AppPrefs.getLocalTargetWeight(host) > 0);
        // The picked value must reach both the seeded user's target on the server and the local
        // prefs.
        assertEquals(Double.parseDouble(picked), Double.parseDouble(backend.store().user(Store.SEED_UID).target), 0.001);
        assertEquals(Float.parseFloat(picked), AppPrefs.getLocalTargetWeight(host), 0.001f);
        // The hint shows the distance from 70.4 to the target. For example, picking 65.0 gives
        // 5.4, so the label must contain "5.4kg".
        double gap = Math.abs(70.4 - Double.parseDouble(picked));
        assertTrue(text(tab, R.id.text_targetweight_lable), text(tab, R.id.text_targetweight_lable).contains(String.format("%.1fkg", gap)));
    }

    /**
     * Ids of the seeded user's records now in the local database, in the dao's order.
     */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (MeasureDataBean b : dao.getMeasures(Store.SEED_UID)) {
            ids.add(b.getId());
        }
        return ids;
    }

    private static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }
}

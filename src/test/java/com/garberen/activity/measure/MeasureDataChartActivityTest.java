/*
 * Tests for the measurement chart screen with a signed-in backend. Records are either written into
 * the local MeasureDataDao before the activity is built, or entered through the weight ruler
 * dialog. Weekly mode is reached through showWeeks, which opens the title's popup and clicks its
 * second item. The assertions count entries in the weight line chart, inspect the save request the
 * backend recorded, and compare the server's newest measurement with the newest local row.
 */
package com.garberen.activity.measure;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.github.mikephil.charting.charts.LineChart;
import com.garberen.R;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Backend;
import server.Request;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureDataChartActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // The returned backend records requests and holds the store that the assertions read.
        backend = MeasureTesting.startSignedIn();
    }

    /** The weight button: pick a weight on the ruler, confirm; it is stored and sent to saveDetectUrl. */
    @Test
    public void manualWeightIsStoredAndUploaded() {
        // setup() takes the activity through create, start and resume, so the stored records are
        // already charted.
        MeasureDataChartActivity chart = Robolectric.buildActivity(MeasureDataChartActivity.class).setup().get();
        MeasureTesting.click(chart, R.id.title_right_weight);
        Dialog ruler = ShadowDialog.getLatestDialog();
        // The weight picked is read back from the pace label, not worked out from the drag
        // distance.
        MeasureTesting.dragRuler(ruler, 300, 100);
        String picked = ((TextView) ruler.findViewById(R.id.pace)).getText().toString();
        ruler.findViewById(R.id.dialog_confirm).performClick();

        // The upload is asynchronous. idleUntil keeps running the loopers until the save request
        // has been recorded.
        MeasureTesting.idleUntil(() -> backend.lastRequest("/app/api/detect.php?save") != null);
        Request save = backend.lastRequest("/app/api/detect.php?save");
        // The strings are parsed and compared as numbers with a 0.001 tolerance, so "70" and
        // "70.0" count as equal.
        assertEquals(Double.parseDouble(picked), Double.parseDouble(save.param("weight")), 0.001);
        // The server's last measurement is the new one. Its id has to turn up on the newest local
        // row.
        Store.Measurement kept = last(backend.store().measurementsOf(Store.SEED_UID));
        // The local row gets the server's id only after the upload answers, so the test waits for
        // it.
        MeasureTesting.idleUntil(() -> local().getId() == kept.id);
        assertEquals(Double.parseDouble(picked), local().getWeight(), 0.001);
        // Saving a weight leaves the chart in daily mode.
        assertEquals("每日数据", MeasureTesting.text(chart, R.id.title_mid_title));
    }

    /** The title's drop menu: from one point per day to one per week. */
    @Test
    public void dropMenuSwitchesToWeeks() {
        MeasureDataDao dao = new MeasureDataDao(org.robolectric.RuntimeEnvironment.getApplication());
        // There are three records: a Wednesday, the next day, and the Wednesday a week later.
        long wed = MeasureTesting.time("2018-05-16 08:00:00");
        dao.saveMeasure(MeasureTesting.record(101, 71, 20, wed));
        dao.saveMeasure(MeasureTesting.record(102, 70, 19, wed + 86400_000L));
        dao.saveMeasure(MeasureTesting.record(103, 69, 18, wed + 7 * 86400_000L));
        MeasureDataChartActivity chart = Robolectric.buildActivity(MeasureDataChartActivity.class).setup().get();
        LineChart weights = chart.findViewById(R.id.wieghtline_chart1);
        // The three records fall on three separate days and make three points. The chart holds one
        // entry more than that, in both modes.
        assertEquals(1 + 3, weights.getData().getEntryCount());

        showWeeks(chart);
        // Wednesday and Thursday share a week and the next Wednesday starts another, so there are
        // two weekly points plus the same extra entry.
        assertEquals(1 + 2, weights.getData().getEntryCount());
    }

    /** A weight added after the weeks were shown once is in the weeks shown next. */
    @Test
    public void addedWeightShowsInTheWeeksShownBefore() {
        MeasureDataDao dao = new MeasureDataDao(org.robolectric.RuntimeEnvironment.getApplication());
        dao.saveMeasure(MeasureTesting.record(101, 71, 20, MeasureTesting.time("2018-05-16 08:00:00")));
        MeasureDataChartActivity chart = Robolectric.buildActivity(MeasureDataChartActivity.class).setup().get();
        LineChart weights = chart.findViewById(R.id.wieghtline_chart1);
        showWeeks(chart);
        // A single record gives one weekly point plus the extra entry.
        assertEquals(1 + 1, weights.getData().getEntryCount());

        MeasureTesting.click(chart, R.id.title_right_weight);
        Dialog ruler = ShadowDialog.getLatestDialog();
        // The ruler weight falls in a week other than the stored record's. Showing weeks again
        // must therefore add a point, which proves the weeks are rebuilt and not cached.
        MeasureTesting.dragRuler(ruler, 300, 100);
        ruler.findViewById(R.id.dialog_confirm).performClick();
        showWeeks(chart);
        assertEquals(1 + 2, weights.getData().getEntryCount());
    }

    /**
     * The test treats item 1 of the title popup as the weekly view. The item is clicked with a
     * null view and the adapter's id for that position.
     */
    private static void showWeeks(MeasureDataChartActivity chart) {
        MeasureTesting.click(chart, R.id.title_mid_title);
        // The popup is found through the application shadow's latest popup window.
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        items.performItemClick(null, 1, items.getAdapter().getItemId(1));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The last row in getMeasures is treated as the newest. An empty result fails the assertion
     * instead of throwing an index error.
     */
    private MeasureDataBean local() {
        List<MeasureDataBean> rows = new MeasureDataDao(org.robolectric.RuntimeEnvironment.getApplication()).getMeasures(Store.SEED_UID);
        assertNotEquals(0, rows.size());
        return rows.get(rows.size() - 1);
    }

    /**
     * A null list fails the assertion. An empty list throws IndexOutOfBoundsException.
     */
    private static <T> T last(List<T> list) {
        assertNotNull(list);
        return list.get(list.size() - 1);
    }

}

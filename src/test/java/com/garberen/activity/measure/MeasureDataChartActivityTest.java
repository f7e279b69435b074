package com.garberen.activity.measure;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garberen.MeasureTesting;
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

@RunWith(RobolectricTestRunner.class)
public class MeasureDataChartActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = MeasureTesting.startSignedIn();
    }

    /** The weight button: pick a weight on the ruler, confirm; it is stored and sent to saveDetectUrl. */
    @Test
    public void manualWeightIsStoredAndUploaded() {
        MeasureDataChartActivity chart = Robolectric.buildActivity(MeasureDataChartActivity.class).setup().get();
        MeasureTesting.click(chart, R.id.title_right_weight);
        Dialog ruler = ShadowDialog.getLatestDialog();
        drag(ruler, 300, 100);
        String picked = ((TextView) ruler.findViewById(R.id.pace)).getText().toString();
        ruler.findViewById(R.id.dialog_confirm).performClick();

        MeasureTesting.idleUntil(() -> backend.lastRequest("/app/api/detect.php?save") != null);
        Request save = backend.lastRequest("/app/api/detect.php?save");
        assertEquals(Double.parseDouble(picked), Double.parseDouble(save.param("weight")), 0.001);
        Store.Measurement kept = last(backend.store().measurementsOf(Store.SEED_UID));
        MeasureTesting.idleUntil(() -> local().getId() == kept.id);
        assertEquals(Double.parseDouble(picked), local().getWeight(), 0.001);
        assertEquals("每日数据", MeasureTesting.text(chart, R.id.title_mid_title));
    }

    private MeasureDataBean local() {
        List<MeasureDataBean> rows = new MeasureDataDao(org.robolectric.RuntimeEnvironment.getApplication()).getMeasures(Store.SEED_UID);
        assertNotEquals(0, rows.size());
        return rows.get(rows.size() - 1);
    }

    private static <T> T last(List<T> list) {
        assertNotNull(list);
        return list.get(list.size() - 1);
    }

    /** A finger drag from x0 to x1 across the dialog's ruler, with the screen's frames drawn, until it settles. */
    static void drag(Dialog dialog, float x0, float x1) {
        View ruler = dialog.findViewById(R.id.scale_ruler);
        MeasureTesting.frames(dialog.getWindow().getDecorView(), 30);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 10, 0));
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, 10, 0));
            MeasureTesting.frames(dialog.getWindow().getDecorView(), 1);
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, 10, 0));
        MeasureTesting.frames(dialog.getWindow().getDecorView(), 60);
    }
}

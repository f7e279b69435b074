/*
 * One test walks from the chart's list button to the dated record list and then to one record's
 * detail screen. It checks the weight, time, weight in 斤, body fat and rating shown there.
 */
package com.garberen.activity.measure;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.database.MeasureDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeasureDataListActivityTest {

    /**
     * Shared with MeasureTotalDetailActivityTest, which builds its records around the same
     * instant.
     */
    static final long MAY_20_0830 = MeasureTesting.time("2018-05-20 08:30:00");

    @Before
    public void setUp() {
        // The backend is not kept, because this test reads only local data and screens.
        MeasureTesting.startSignedIn();
    }

    /** Chart -> list button -> the day's header and record -> tap -> that record's details. */
    @Test
    public void aRecordOpensItsDetails() {
        MeasureDataDao dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
        dao.saveMeasure(MeasureTesting.record(101, 70.4, 18.9, MAY_20_0830));
        // This record is three days earlier, so it gets its own day header.
        dao.saveMeasure(MeasureTesting.record(102, 71.0, 19.5, MAY_20_0830 - 3 * 86400_000L));
        Activity chart = Robolectric.buildActivity(MeasureDataChartActivity.class).setup().get();
        MeasureTesting.click(chart, R.id.title_right_list);
        Activity list = MeasureTesting.open(MeasureDataListActivity.class.getName());
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Gives the RecyclerView time to bind its rows before they are counted and clicked.
        MeasureTesting.idleFor(100);

        // Two days, each with a header and one record, make 4 items. Child 1 is the May 20 record
        // under the first header.
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.getChildAt(1).performClick();
        Activity details = MeasureTesting.open(MeasureDetailsActivity.class.getName());
        assertEquals("70.4", MeasureTesting.text(details, R.id.tv_details_weight));
        assertEquals("2018/05/20 08:30", MeasureTesting.text(details, R.id.tv_details_time));
        // The value in 斤 is twice the weight: 70.4 × 2 = 140.8.
        assertEquals("140.8斤", MeasureTesting.text(details, R.id.tv_details_weight_china));
        assertEquals("18.9%", MeasureTesting.text(details, R.id.tv_details_fat));
        assertEquals("标准", MeasureTesting.text(details, R.id.tv_details_suit));
    }

}

package com.garberen.activity.measure;

import android.app.Activity;
import android.content.Intent;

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
public class MeasureDetailActivityTest {

    @Before
    public void setUp() {
        MeasureTesting.startSignedIn();
    }

    /**
     * The older body-fat detail: one day at 55 % puts the fat axis at 60; the week's average of 40 %
     * brings it down to 50 (the axis maximum is reset when the period changes).
     */
    @Test
    public void fatAxisFollowsThePeriod() {
        MeasureDataDao dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
        long wed = MeasureDataListActivityTest.time("2018-05-16 08:00:00");
        dao.saveMeasure(MeasureDataListActivityTest.record(101, 70, 55, wed));
        dao.saveMeasure(MeasureDataListActivityTest.record(102, 70, 25, wed + 86400_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureDetailActivity.class)
                .putExtra("tittle", 1).putExtra("level", 2).putExtra("typeData", 25.0);
        Activity detail = Robolectric.buildActivity(MeasureDetailActivity.class, intent).setup().get();
        assertEquals("60", MeasureTesting.text(detail, R.id.fat_label_1));

        MeasureTesting.click(detail, R.id.rb_measure_detail_chart_week);
        assertEquals("50", MeasureTesting.text(detail, R.id.fat_label_1));
    }
}

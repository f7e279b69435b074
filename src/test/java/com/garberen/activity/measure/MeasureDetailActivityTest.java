/*
 * Checks the body-fat axis of the measurement detail in two hosts: the older
 * MeasureDetailActivity, and WeightFragment added into MeasureTotalDetailActivity. Both get the
 * same two records from storeOneWeek. Both check the top fat-axis label before and after switching
 * to the weekly period.
 */
package com.garberen.activity.measure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.database.MeasureDataDao;
import com.garberen.fragments.measure.measuredetail.WeightFragment;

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
        storeOneWeek();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureDetailActivity.class)
                .putExtra("tittle", 1).putExtra("level", 2).putExtra("typeData", 25.0);
        Activity detail = Robolectric.buildActivity(MeasureDetailActivity.class, intent).setup().get();
        assertEquals("60", MeasureTesting.text(detail, R.id.fat_label_1));

        MeasureTesting.click(detail, R.id.rb_measure_detail_chart_week);
        // The week's average is (55 + 25) / 2 = 40, which puts the axis top at 50.
        assertEquals("50", MeasureTesting.text(detail, R.id.fat_label_1));
    }

    /** The same screen as a fragment (hosted by the indicator pages): the same fat axis. */
    @Test
    public void fragmentFatAxisFollowsThePeriod() {
        MeasureDataDao dao = storeOneWeek();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureTotalDetailActivity.class)
                .putExtra("BUNDLE1", 1).putExtra("BUNDLE2", dao.getMeasures(server.Store.SEED_UID).get(1));
        // The host activity is built first, so the fragment has a content view to be added to.
        Activity host = Robolectric.buildActivity(MeasureTotalDetailActivity.class, intent).setup().get();
        WeightFragment fragment = new WeightFragment();
        Bundle args = new Bundle();
        args.putInt("tittle", 1);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("60", ((TextView) fragment.getView().findViewById(R.id.fat_scale_top)).getText().toString());

        // This is the fragment's weekly button, the counterpart of the activity's week radio
        // button.
        fragment.getView().findViewById(R.id.btn_rank_list_two).performClick();
        assertEquals("50", ((TextView) fragment.getView().findViewById(R.id.fat_scale_top)).getText().toString());
    }

    /** Wednesday 55 % body fat, Thursday 25 %. */
    private static MeasureDataDao storeOneWeek() {
        // The DAO is returned so the fragment test can read a stored record back for BUNDLE2.
        MeasureDataDao dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
        long wed = MeasureTesting.time("2018-05-16 08:00:00");
        dao.saveMeasure(MeasureTesting.record(101, 70, 55, wed));
        dao.saveMeasure(MeasureTesting.record(102, 70, 25, wed + 86400_000L));
        return dao;
    }
}

/*
 * Checks the bracelet history screens against rows written straight into SQLite through
 * BraceletDataSaver. Each test stores rows, opens a history screen the way a user does, by tapping
 * a row on today's screen and starting the intent it fires, then reads the values shown. Day and
 * year views are compared, so the tests show which stored days each period adds up and which
 * heart-rate readings are left out.
 */
package com.garberen.activity.bracelet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.BraceletDataSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bracelet's history from SQLite, opened from today's screen: all-day data and heart rate by period. */
@RunWith(RobolectricTestRunner.class)
public class BraceletHistoryTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start().reset();
        // Stores the seed user locally with location and storage permissions granted, and returns
        // the application used for the savers, AppPrefs and recorded intents.
        app = BraceletTesting.signedIn();
        devices.BleHost.service();
    }

    @Test
    public void allDayDataByDayAndYear() {
        BraceletDataSaver.saveDayData(app, 25, 1, 10, 1000, 50, 800, 600, 30, 0, 0);
        BraceletDataSaver.saveDayData(app, 25, 2, 5, 3000, 150, 2400, 1800, 90, 0, 0);
        Activity history = open(R.id.rl_bracelet_today, BraceletAllDataDisplayActivity.class);
        // The day view shows the later of the two stored days, with 3000 steps.
        assertEquals("3000", text(history, R.id.tv_last_step_value));
        history.findViewById(R.id.tv_date_type_year).performClick();
        // The year view adds both days: 1000 + 3000 = 4000 steps, and the distance and time
        // figures below combine the same two rows.
        assertEquals("4000", text(history, R.id.tv_last_step_value));
        assertEquals("3.2", text(history, R.id.tv_last_distance_value));
        assertEquals("40.0", text(history, R.id.tv_last_time_value));
    }

    /** A day stored a year ago on today's month and day is labelled with its date, not as today. */
    @Test
    public void sameDayOfLastYearIsNotToday() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        int month = lastYear.get(Calendar.MONTH) + 1;
        int day = lastYear.get(Calendar.DAY_OF_MONTH);
        // Years are passed as two digits, the remainder modulo 100, matching the other saveDayData
        // calls.
        BraceletDataSaver.saveDayData(app, lastYear.get(Calendar.YEAR) % 100, month, day, 2000, 100, 1600, 1200, 60, 0, 0);
        Activity history = open(R.id.rl_bracelet_today, BraceletAllDataDisplayActivity.class);
        TextView label = ((Gallery) history.findViewById(R.id.gallery)).getSelectedView().findViewById(R.id.period_text);
        // The label is the month without padding and the day padded to two digits, so month 3 and
        // day 7 would give "3-07" rather than a today label.
        assertEquals(month + "-" + String.format("%02d", day), label.getText().toString());
    }

    @Test
    public void heartRateByDayAndYear() {
        BraceletDataSaver.saveHeartRates(app, 25, 1, 10, 1, new byte[]{60, 80, (byte) 0xff, 100});
        BraceletDataSaver.saveHeartRates(app, 25, 1, 11, 2, new byte[]{120});
        Activity history = open(R.id.rl_today_heartrate_info, BraceletHeartDataDisplayActivity.class);
        // The day view holds only the latest day's single reading, 120.
        assertEquals("120", text(history, R.id.braceletHeartRateAvgTV));
        history.findViewById(R.id.braceletHeartYearRB).performClick();
        // Over the year the counted readings are 60, 80, 100 and 120; the 0xff byte is not
        // counted, so the count is 4, the average 360 / 4 = 90, the highest 120 and the lowest 60.
        assertEquals("90", text(history, R.id.braceletHeartRateAvgTV));
        assertEquals("4", text(history, R.id.braceletHeartRateNumTV));
        assertEquals("120", text(history, R.id.braceletHeartRateHighestTV));
        assertEquals("60", text(history, R.id.braceletHeartRatelowestTV));
    }

    /** Rows that are all left out (no reading) show zeros instead of reloading without end. */
    @Test
    public void onlyEmptyReadingsShowZeros() {
        BraceletDataSaver.saveHeartRates(app, 25, 1, 10, 1, new byte[]{0, 0});
        // Opened directly rather than through today's screen; two zero readings leave nothing
        // counted, so average and count both show 0.
        Activity history = Robolectric.setupActivity(BraceletHeartDataDisplayActivity.class);
        assertEquals("0", text(history, R.id.braceletHeartRateAvgTV));
        assertEquals("0", text(history, R.id.braceletHeartRateNumTV));
    }

    /**
     * Opens today's screen, taps the given row, takes the intent Robolectric recorded for it and
     * checks it targets the expected screen, then builds that screen from the same intent so any
     * extras arrive as they would in the app.
     */
    private Activity open(int row, Class<? extends Activity> screen) {
        Activity today = Robolectric.setupActivity(BraceletCurrentDataActivity.class);
        today.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

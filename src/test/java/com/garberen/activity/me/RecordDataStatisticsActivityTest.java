/*
 * Tests the statistics screen and its share screen with the backend's seeded records. The first
 * test waits for the day chart to fill from the server, highlights a bar so the summary fields
 * show its figures, and switches to the week tab. It then follows the share button to the intent
 * that starts the share screen. The second test opens ShareStatActivity directly with a hand-built
 * StatShareModel and clicks each platform button in turn.
 */
package com.garberen.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.StatShareModel;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Statistics: the day and week bars of the records, a chosen bar's figures, and its share. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataStatisticsActivityTest {

    @Before
    public void setUp() {
        // The returned backend is not kept: resetting it is all this class needs, since it checks
        // only the screens' views and intents.
        RecordTests.backend();
        RecordTests.signIn();
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    /**
     * Reads a view's text as a String; the id must name a TextView in the layout.
     */
    private static String text(RecordDataStatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void barsOfTheRecordsShowAndShareTheChosenDay() throws Exception {
        final RecordDataStatisticsActivity activity = RecordTests.open(RecordDataStatisticsActivity.class, null);
        final BarChart day = (BarChart) activity.findViewById(R.id.day_id_chart1);
        // The server's three records, one bar per day.
        RecordTests.waitFor(() -> day.getData() != null);
        // Data set 0 holds the bars, and the three seeded records give three entries.
        assertEquals(3, day.getData().getDataSetByIndex(0).getEntryCount());

        // Highlighting x 0 in data set 0 picks the first bar, and the screen writes that bar's
        // figures into the summary fields checked below.
        day.highlightValue(0, 0);
        assertEquals("5.20km", text(activity, R.id.tv_data_home_total_km));
        assertEquals("6760", text(activity, R.id.tv_data_home_time));
        assertEquals("0:30:00", text(activity, R.id.tv_data_home_score));
        assertEquals("1", text(activity, R.id.tv_data_home_calory));
        assertEquals("10.40km/h", text(activity, R.id.tv_data_history_hint_pace));
        assertEquals("05'46''", text(activity, R.id.tv_data_history_hint_distance));

        // The tab click shows the week chart, whose data the assertions below find already present
        // without another wait.
        activity.findViewById(R.id.rb_datas_tab_week).performClick();
        BarChart week = (BarChart) activity.findViewById(R.id.week_id_chart1);
        assertEquals(View.VISIBLE, week.getVisibility());
        assertEquals(3, week.getData().getDataSetByIndex(0).getEntryCount());
        week.highlightValue(0, 0);

        activity.findViewById(R.id.record_share).performClick();
        // The share button starts an activity whose intent carries the chosen figures as a
        // StatShareModel under "runningData".
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StatShareModel data = (StatShareModel) share.getSerializableExtra("runningData");
        // Distance is passed without the "km" shown on screen, while time and pace keep their
        // displayed form.
        assertEquals("5.20", data.getDistance());
        assertEquals("0:30:00", data.getTime());
        assertEquals("05'46''", data.getPace());
    }

    @Test
    public void eachShareButtonGoesToItsPlatform() throws Exception {
        StatShareModel data = new StatShareModel();
        data.setDistance("5.20");
        data.setTime("0:30:00");
        data.setPace("05'46''");
        data.setSteps("6760");
        data.setSportCount("1");
        Bundle extras = new Bundle();
        extras.putSerializable("runningData", data);
        ShareStatActivity activity = RecordTests.open(ShareStatActivity.class, extras);
        // The time "0:30:00" is split on screen into minutes "30" and seconds "00".
        assertEquals("30", ((TextView) activity.findViewById(R.id.share_minutes)).getText().toString());
        assertEquals("00", ((TextView) activity.findViewById(R.id.share_seconds)).getText().toString());
        int[] buttons = {R.id.btn_qzone_btn, R.id.btn_sina_weibo_btn, R.id.btn_qq_btn, R.id.btn_wechat_btn};
        String[] platforms = {"QZone", "SinaWeibo", "QQ", "Wechat"};
        // buttons and platforms are parallel arrays. Each click is checked at once, since the SDK
        // reports only the last platform shared to.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(platforms[i], ShareSDK.getLastSharedPlatform());
        }
    }
}

/*
 * Checks the sport target screen in time mode. It shows time presets and opens the goal wheel with
 * setting 3. It keeps the chosen minutes with mode 2 in its prefs before finishing.
 */
package com.garberen.activity.train;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.activity.measure.MeasureSettingWeightActivity;
import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportTargetActivityTest {

    @Before
    public void setUp() {
        // A signed-in user, with the app's signed-in flag set as well.
        MeasureTesting.startSignedIn();
        BaseApplication.getInstance().setSignedIn(true);
    }

    /** The time mode relabels the presets; a custom goal comes from the goal wheel and is kept with its mode. */
    @Test
    public void timeModeCustomGoalIsKept() {
        Activity target = Robolectric.buildActivity(SportTargetActivity.class).setup().get();
        ((RadioButton) target.findViewById(R.id.radio_time)).setChecked(true);
        assertEquals("30分钟", ((TextView) target.findViewById(R.id.option3)).getText().toString());

        target.findViewById(R.id.measure_goal).performClick();
        // The goal wheel screen that the click started, opened by class name.
        Activity goal = MeasureTesting.open(MeasureSettingWeightActivity.class.getName());
        assertEquals(3, goal.getIntent().getIntExtra(MeasureSettingWeightActivity.settingGoalKey, 0));
        goal.findViewById(R.id.ll_confirm).performClick();
        Intent data = shadowOf(goal).getResultIntent();
        String minutes = data.getStringExtra(MeasureSettingWeightActivity.sportGoalDataKey);
        // The result code and data are fed back to the target screen as if the goal screen had
        // finished.
        shadowOf(target).receiveResult(goal.getIntent(), shadowOf(goal).getResultCode(), data);

        // The mode is kept as 2 and the goal as the same minutes string the wheel returned.
        assertEquals(2, AppPrefs.getSportTargetPrefs(target).getInt("sporttarget_model", 0));
        assertEquals(minutes, AppPrefs.getSportTargetPrefs(target).getString("sporttarget", null));
        // Receiving the result finishes the target screen.
        assertTrue(target.isFinishing());
    }
}

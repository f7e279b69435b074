/*
 * Tests the weight-goal screen against a signed-in backend. Each test opens the screen with
 * settingGoalKey set to 1 and confirms, with the wheel turned or left alone. It then waits until
 * the screen finishes and checks the target on the server and in AppPrefs.
 */
package com.garberen.activity.measure;

import android.app.Activity;
import android.content.Intent;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.util.AppPrefs;
import com.garberen.widght.wheel.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureSettingWeightActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // The backend's store is where the confirmed target is checked.
        backend = MeasureTesting.startSignedIn();
    }

    /** The weight goal: turn the wheel to 72 kg, confirm; the server keeps it and so does the measure tab's key. */
    @Test
    public void weightGoalIsSentAndKeptWhereTheTabReadsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureSettingWeightActivity.class)
                .putExtra(MeasureSettingWeightActivity.settingGoalKey, 1);
        Activity goal = Robolectric.buildActivity(MeasureSettingWeightActivity.class, intent).setup().get();
        ((WheelView) goal.findViewById(R.id.wheel_goal_number)).setCurrentItem(72 - 30);
        MeasureTesting.click(goal, R.id.ll_confirm);

        // The screen finishes only after the confirm has run, so the store and prefs are read
        // after that.
        MeasureTesting.idleUntil(goal::isFinishing);
        assertEquals("72", backend.store().user(Store.SEED_UID).target);
        assertEquals(72f, AppPrefs.getLocalTargetWeight(goal), 0.001f);
        // The caller gets result code 1001.
        assertEquals(1001, shadowOf(goal).getResultCode());
        // The has_weight flag must be set in the weight-goal prefs as well as the target.
        assertTrue(AppPrefs.getWeightGoalPrefs(goal).getBoolean("has_weight", false));
    }

    /** The weight goal: confirm without turning the wheel; the server keeps the goal the wheel showed (65 kg). */
    @Test
    public void confirmingTheUntouchedWheelKeepsTheCurrentGoal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureSettingWeightActivity.class)
                .putExtra(MeasureSettingWeightActivity.settingGoalKey, 1);
        Activity goal = Robolectric.buildActivity(MeasureSettingWeightActivity.class, intent).setup().get();
        // The wheel is not touched, so the 65 kg it starts on for the seeded user is what gets
        // sent.
        MeasureTesting.click(goal, R.id.ll_confirm);

        MeasureTesting.idleUntil(goal::isFinishing);
        assertEquals("65", backend.store().user(Store.SEED_UID).target);
        assertEquals(65f, AppPrefs.getLocalTargetWeight(goal), 0.001f);
    }
}

/*
 * Checks BodyIndexUtil.fromScale for a 70 kg reading at impedance 520 against the signed-in
 * profile, then changes the gender and expects more body fat.
 */
package com.garberen.util;

import com.garberen.MeasureTesting;
import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scale's indicators from weight, impedance and the profile (the seeded man, 175 cm). */
@RunWith(RobolectricTestRunner.class)
public class BodyIndexUtilTest {

    @Before
    public void setUp() {
        MeasureTesting.startSignedIn();
    }

    @Test
    public void indicatorsFollowTheProfile() {
        MeasureDataBean man = BodyIndexUtil.fromScale(RuntimeEnvironment.getApplication(), 70, 520);
        // 70 / 1.75² = 22.857, so the BMI is rounded to one decimal, giving 22.9.
        assertEquals(22.9, man.getBmi(), 0.001);
        assertEquals(17.8, man.getAxunge(), 0.001);
        assertEquals(60.0, man.getMoisture(), 0.001);
        assertEquals(1613, man.getDaixieRate(), 0.001);

        // Changing the gender of the same person changes what the second fromScale call reads.
        FocusApi.getPerson().setGender("1");
        MeasureDataBean woman = BodyIndexUtil.fromScale(RuntimeEnvironment.getApplication(), 70, 520);
        assertTrue(woman.getAxunge() > man.getAxunge());
    }
}

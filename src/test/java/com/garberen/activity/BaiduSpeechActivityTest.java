/*
 * Checks that a speech recognition started from the speech screen ends with its final result
 * written to the log. The test taps the start button, lets the main looper run, feeds a phrase to
 * the recogniser through EventManagerFactory.hear, runs the looper again, then scans Robolectric's
 * captured logs for the exact line.
 */
package com.garberen.activity;

import android.app.Activity;
import android.os.Looper;

import com.baidu.speech.EventManagerFactory;
import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduSpeechActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    /** Recognition started from the screen: the recogniser's final result is logged by the screen. */
    @Test
    public void finalResultIsShown() {
        Activity speech = Robolectric.buildActivity(BaiduSpeechActivity.class).setup().get();
        speech.findViewById(R.id.start_recognize_button).performClick();
        // Lets the click's start of recognition be handled before a phrase is heard, since
        // Robolectric's main looper only advances when idled.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        EventManagerFactory.hear("开始跑步");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

        boolean shown = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            // The or-assignment keeps the flag true once any log item under the tag matches
            // exactly, whatever else was logged around it.
            shown |= item.msg.equals("最终结果：result=开始跑步");
        }
        assertTrue(shown);
    }
}

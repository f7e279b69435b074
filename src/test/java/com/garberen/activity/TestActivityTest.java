/*
 * Checks that the load button fetches the picture from the backend exactly once, shows a progress
 * dialog that reaches 100 and closes, and puts the image into the view. A latch is handed to the
 * backend's store as pictureHold and only released once the dialog is seen showing, so the test
 * also proves the dialog appeared before the load finished.
 */
package com.garberen.activity;

import android.os.Looper;
import android.widget.ImageView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** The load button fetches the picture from the image host; the dialog counts to 100% and closes on the image. */
    @Test
    public void imageLoadsWithProgress() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        backend.store().pictureHold = hold;
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_load_image).performClick();
        ImageView image = (ImageView) test.findViewById(R.id.image_view);
        // Each pass releases the hold if the dialog is up, sleeps 20 ms and advances the looper
        // 100 ms; at most 200 passes, ending early once the image view has a drawable.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            if (test.loadingDialog2.isShowing()) {
                hold.countDown();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(image.getDrawable());
        assertEquals(1, backend.requests("/book.png").size());
        assertEquals(100, test.loadingDialog2.getProgress());
        assertFalse(test.loadingDialog2.isShowing());
    }
}

/*
 * Checks the about screen under Robolectric. It builds the activity once and reads the version
 * label. Then it clicks each entry in turn and checks what that click started. Activity starts are
 * read from the application's shadow queue, and the call entry is checked through the latest
 * dialog.
 */
package com.garberen.activity.me;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.dialog.CallDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: the version, the market and mail links, the call dialog and the legal pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndOpensItsLinks() {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ver 1.0", ((TextView) activity.findViewById(R.id.text_version)).getText().toString());

        activity.findViewById(R.id.layout_market).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so reading it once
        // after each click keeps every click matched to its own intent.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.garberen", market.getDataString());

        activity.findViewById(R.id.email_layout).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        // The update row opens a call dialog instead of starting an activity, so it is checked
        // through ShadowDialog rather than the started-activity queue.
        activity.findViewById(R.id.layout_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Only the component class name is compared, so any extras on these intents go unchecked.
        activity.findViewById(R.id.text_privacy_dialog).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_userAgreement_dialog).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

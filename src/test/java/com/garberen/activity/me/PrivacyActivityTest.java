/*
 * Checks the two legal pages linked from the login screen's agreement text. setUp builds
 * LoginActivity and collects the clickable spans in that text. Each test passes one span to
 * openAndClose, which first checks the characters the span covers, then fires its onClick. It
 * builds the started page from the captured intent, checks which bundled asset the page's WebView
 * loaded, and taps back to see the page finish.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legal pages behind the login screen's 《隐私条款》 and 《用户协议》 links. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private Application app;
    private ClickableSpan[] links;
    private TextView agreement;
    private Spanned text;

    @Before
    public void setUp() {
        Backend.start().reset();
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreement = login.findViewById(R.id.text_view_agreement);
        text = (Spanned) agreement.getText();
        // The tests take the privacy link at index 0 and the agreement link at index 1; the text
        // check in openAndClose fails if that order changes.
        links = text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /** Taps the link over linkText, checks the bundled page the screen loads, and closes it with back. */
    private void openAndClose(ClickableSpan link, String linkText, Class<? extends Activity> cls, String asset) {
        // Compares the characters the span covers, so the span tested is the one over the expected
        // words.
        assertEquals(linkText, text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calls the span's onClick directly with the TextView, which is what a tap on that text
        // triggers.
        link.onClick(agreement);
        Activity page = Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();

        WebView web = page.findViewById(R.id.web_view);
        // The page loads its file from the app's assets folder, not from the network.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.back_layout).performClick();
        // Back finishes the page, not just hides it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPageShowsTheBundledPolicy() {
        openAndClose(links[0], "《隐私条款》", PrivacyActivity.class, "privacy_zh.html");
    }

    @Test
    public void userAgreementPageShowsTheBundledClause() {
        openAndClose(links[1], "《用户协议》", UserAgreementActivity.class, "clause.html");
    }
}

/*
 * Exercises the crash path. The app's default uncaught-exception handler starts the error screen
 * with the stack trace and kills the process. The error screen shows a summary and a full-trace
 * dialog that can copy the trace. It also offers a restart back to the splash and a confirmed
 * exit. The second test checks that a crash whose trace points into the error screen goes to the
 * previously installed handler and does not reopen the screen.
 */
package com.garberen.activity.me;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Resets the shared backend so earlier tests leave no state behind.
        Backend.start().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** An uncaught exception opens the error screen with it; details, copy and restart work. */
    @Test
    public void crashOpensErrorScreen() {
        // Calls the installed default handler directly with a new, never-started thread.
        // ShadowProcess records the kill instead of ending the test JVM.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());

        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
        // The summary is the exception's toString(), which is its class name followed by the
        // message.
        assertEquals("java.lang.IllegalStateException: boom", ((TextView) activity.findViewById(R.id.error_summary)).getText().toString());

        activity.findViewById(R.id.error_detail_button).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        // The stack trace is captured where the exception was created, inside this test method, so
        // the details must contain this test class's frames.
        assertTrue(shadowOf(details).getMessage().toString().contains("at com.garberen.activity.me.ErrorActivityTest"));
        // The neutral button copies the trace. Idling the main looper lets the copy and its toast
        // run before they are checked.
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.errorMessage, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // Clears the kill recorded by the crash above, so the final assertion shows that the
        // restart kills the process again.
        ShadowProcess.clearKilledProcesses();
        activity.findViewById(R.id.error_restart_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garberen.activity.me.SplashActivity", restart.getComponent().getClassName());
        // The restart goes to the splash with CLEAR_TASK set, so no screen from the old task stays
        // underneath.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Back offers to leave, which closes the screen; a crash of the error screen itself opens no second one. */
    @Test
    public void backLeavesAndOwnCrashIsNotLooped() {
        // Built from a hand-made intent that carries only the trace extra, so no handler is
        // involved in the first half of this test.
        Intent intent = new Intent(app, ErrorActivity.class).putExtra(ErrorActivity.EXTRA_STACK_TRACE, "java.lang.RuntimeException: x");
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        final Throwable[] passedOn = {null};
        // Swaps the JVM-wide default handler for a recorder and restores it in finally, so later
        // tests keep the original handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
            // Installs the app's handler on top of the recorder. The assertions below show that it
            // passes this crash on to the handler it replaced.
            com.garberen.util.AppInitializer.install(app);
            RuntimeException again = new RuntimeException("again");
            // A single frame in ErrorActivity.onCreate is enough for the handler to treat this as
            // a crash of the error screen itself.
            again.setStackTrace(new StackTraceElement[]{new StackTraceElement(ErrorActivity.class.getName(), "onCreate", "ErrorActivity.java", 1)});
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), again);
            // No second error screen is queued, and the same exception object reaches the previous
            // handler.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(again, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

/*
 * Drives the push intent service with one message Intent under Robolectric and checks the
 * notification it posts under id 103: the ticker, the custom layout filled with the title and
 * text, auto-cancel, and a content intent that opens SplashActivity in a new task. Each test
 * builds its message with push, then reads what was posted from the NotificationManager's shadow.
 * A body that is not JSON must post nothing.
 */
package com.garberen.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyUmengPushIntentServiceTest {

    private NotificationManager notifications;

    @Before
    public void setUp() {
        Backend.start().reset();
        // The shadow of this manager is what lists the posted notifications by id.
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A push message shows as notification 103, which opens the splash. */
    @Test
    public void messageShowsNotificationOpeningSplash() {
        push("{\"body\":{\"ticker\":\"新消息\",\"title\":\"跑团活动\",\"text\":\"本周六早上八点集合\",\"custom\":\"\"}}");
        Notification n = shadowOf(notifications).getNotification(103);
        assertEquals("新消息", n.tickerText.toString());
        assertEquals(R.layout.notification_push, n.contentView.getLayoutId());
        // The flag is tested by mask because other flag bits may be set as well.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // getSavedIntent gives back the Intent the PendingIntent was built from.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // An activity started from outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The notification's own views show the message's title and text. */
    @Test
    public void notificationShowsTitleAndText() {
        push("{\"body\":{\"ticker\":\"新消息\",\"title\":\"跑团活动\",\"text\":\"本周六早上八点集合\",\"custom\":\"\"}}");
        // apply inflates the RemoteViews into a real View tree, with the application as context
        // and no parent, so its ids can be looked up.
        View shown = shadowOf(notifications).getNotification(103).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("跑团活动", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("本周六早上八点集合", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
    }

    /** A message without a readable body shows nothing. */
    @Test
    public void malformedMessageShowsNothing() {
        push("not json");
        // getNotification returns null when nothing was posted under that id.
        assertNull(shadowOf(notifications).getNotification(103));
    }

    private static void push(String body) {
        Intent message = new Intent().putExtra("body", body);
        // The raw JSON travels under the "body" extra; create() then startCommand(0, 1) runs
        // onCreate and onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MyUmengPushIntentService.class, message).create().startCommand(0, 1);
    }
}

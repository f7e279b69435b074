/*
 * Receives Umeng push messages and turns each one into a custom notification that opens
 * SplashActivity. onMessage parses the "body" extra as JSON into a UMessage, logs its fields, and
 * builds the launch intent. showNotification then fills a RemoteViews layout and posts it. Finally
 * the message is reported to UTrack as clicked. Any exception along the way, such as a missing or
 * malformed body, is logged and swallowed, so no notification is shown for that message.
 */
package com.garberen.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.garberen.activity.me.SplashActivity;
import com.garberen.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.umeng.message.lib.R;

import org.json.JSONObject;

public class MyUmengPushIntentService extends UmengMessageService {
	private static final String TAG = MyUmengPushIntentService.class.getName();

	/**
	 * 显示信息
	 * 
	 * @param context
	 * @param uMessage
	 * @param intent
	 */
	public void showNotification(Context context, UMessage uMessage,
			Intent intent) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setAutoCancel(true);
		// The notification is built first and then configured through its public fields, so these
		// settings are applied after build().
		Notification notification = notificationBuilder.build();
		notification.icon = com.garberen.R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.tickerText = uMessage.ticker;
		// App layout and views (resource ids of the application itself)
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				com.garberen.R.layout.notification_push);
		remoteViews.setImageViewResource(com.garberen.R.id.notification_large_icon,
				com.garberen.R.drawable.ic_launcher);
		// The title and text view ids come from the Umeng library's R, while the layout and icon
		// ids come from the app's own R.
		remoteViews.setTextViewText(R.id.notification_title, uMessage.title);
		remoteViews.setTextViewText(R.id.notification_text, uMessage.text);
		notification.contentView = remoteViews;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with those of the latest intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = pendingIntent;
		// The fixed id 103 makes each new push replace the previous notification instead of adding
		// another.
		notificationManager.notify(103, notification);
	}

	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String body = intent.getStringExtra("body");
			// JSONObject throws on a null or malformed body, which the catch below absorbs.
			UMessage userMessage = new UMessage(new JSONObject(body));
			Logger.logError(TAG, "message=" + body);
			Logger.logError(TAG, "custom=" + userMessage.custom);
			Logger.logError(TAG, "title=" + userMessage.title);
			Logger.logError(TAG, "text=" + userMessage.text);
			Log.e(TAG, "onMessage: text="+userMessage.text );
			Intent intent1 = new Intent();
			intent1.setClass(context, SplashActivity.class);
			// NEW_TASK is required because the activity is started from a service context.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 设置通知显示内容
			showNotification(context, userMessage, intent1);
			// The click is tracked when the notification is shown, not when the user taps it.
			UTrack.getInstance(getApplicationContext()).trackMsgClick(
					userMessage);
		} catch (Exception e) {
			Logger.logError(TAG, e.getMessage());
		}
	}
}

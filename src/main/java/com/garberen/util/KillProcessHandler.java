/*
 * When a message's what is 3, reports the process kill to MobclickAgent analytics, then finishes
 * every activity and exits; other messages are ignored.
 */
package com.garberen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

final class KillProcessHandler extends Handler {
	final Context context;
	KillProcessHandler(Context context) {
		this.context = context;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			MobclickAgent.onKillProcess(context);
			ActivityStack.finishAllAndExit();
			break;
		}
	}
}

/*
 * Receives share results for the record data screen and hands each outcome (complete, error or
 * cancel) to a task run on the UI thread through runOnUiThread. The platform and extra data are
 * not used.
 */
package com.garberen.activity.me;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class RecordShareActionListener implements PlatformActionListener {
  final RecordDataShareActivity activity;

  RecordShareActionListener(RecordDataShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
    activity.runOnUiThread(new ShareScoreRunnable(this));
  }

  @Override public void onError(Platform platform, int i, Throwable throwable) {
    activity.runOnUiThread(new ShareErrorToastTask(this));
  }

  @Override public void onCancel(Platform platform, int i) {
    activity.runOnUiThread(new ShareCancelToastTask(this));
  }
}

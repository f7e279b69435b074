/*
 * Drives SettingsActivity through a logout request, showing a progress indicator before the call
 * and hiding it on every outcome. On success the local session is torn down and the app returns to
 * LoginActivity. A failure shows a toast asking the user to check the network, and an error ends
 * with no message.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.util.ActivityStack;
import com.garberen.util.PreferencesReset;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class LogoutCallback extends BaseCallback<String> {
  final SettingsActivity activity;

  LogoutCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {
    activity.showProgress();
  }

  @Override
  public void onSuccess(Response response, String from) {
    activity.hideProgress();
    // This needs the BLE service already bound, because bleBinder is only set in
    // BleServiceConnection.
    activity.bleBinder.disconnectBracelet();
    PreferencesReset.resetAll(BaseApplication.getAppContext());
    Intent intent = new Intent("OUT_LOGIN");
    activity.activityContext.sendBroadcast(intent);
    // Finishes every stacked activity before starting LoginActivity, so the login screen is the
    // only one left. This activity's context is still used afterwards to launch it and then finish
    // itself.
    ActivityStack.finishAll();
    Intent intent2 = new Intent(activity.activityContext, LoginActivity.class);
    activity.activityContext.startActivity(intent2);
    ((Activity) activity.activityContext).finish();
  }

  @Override
  public void onFailure(Request request, Exception e) {
    activity.hideProgress();
    ToastUtil.showToast(activity.activityContext, "退出失败，请检查网络是否正常");
  }

  @Override
  public void onError(Response response, int errorNo, Exception e) {
    activity.hideProgress();
  }
}

/*
 * Opens the main screen and finishes the height activity when it receives a message whose what
 * equals 3; every other message is ignored.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;

import com.garberen.util.ActivityNavigator;

class RegisterSuccessHandler extends Handler {
  final LoginHeightRegisterCallback parent;

  RegisterSuccessHandler(LoginHeightRegisterCallback parent) {
    this.parent = parent;
  }

  @Override public void handleMessage(Message msg) {
    if (msg.what == 3) {
      ActivityNavigator.startMainActivity(parent.activity.getActivity2());
      parent.activity.finish();
    }
  }
}

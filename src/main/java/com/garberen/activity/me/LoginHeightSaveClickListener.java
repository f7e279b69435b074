/*
 * On click, sends the stored nickname, gender and birthday, with the ruler's current height as a
 * string, to registerSaveUserInfo, reporting to activity.personCallback.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.api.FocusApi;

class LoginHeightSaveClickListener implements View.OnClickListener {
  final LoginHeightActivity activity;

  LoginHeightSaveClickListener(LoginHeightActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    FocusApi.registerSaveUserInfo(activity.person.getNickname(), activity.person.getGender(),
        activity.person.getBirthday(), activity.currentHeight + "", activity.personCallback);
  }
}

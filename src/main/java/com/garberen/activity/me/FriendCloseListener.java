/*
 * Closes the friend screen by finishing the activity when the attached view is clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class FriendCloseListener implements View.OnClickListener {
  final FriendActivity activity;

  FriendCloseListener(FriendActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}

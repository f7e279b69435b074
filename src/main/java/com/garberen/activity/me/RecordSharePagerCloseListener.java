/*
 * Closes the record share pager screen by finishing its activity when the attached view is
 * clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class RecordSharePagerCloseListener implements View.OnClickListener {
  final RecordDataSharePagerActivity activity;

  RecordSharePagerCloseListener(RecordDataSharePagerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}

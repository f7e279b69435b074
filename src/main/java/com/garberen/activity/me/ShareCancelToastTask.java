/*
 * Shows a long toast with the string_text_share_cancel text, using the context of the activity
 * held by its RecordShareActionListener.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.garberen.R;

class ShareCancelToastTask implements Runnable {
  final RecordShareActionListener parent;

  ShareCancelToastTask(RecordShareActionListener parent) {
    this.parent = parent;
  }

  @Override public void run() {
    Toast.makeText(parent.activity.getActivity2(),
        parent.activity.getResources().getString(R.string.string_text_share_cancel),
        Toast.LENGTH_LONG).show();
  }
}

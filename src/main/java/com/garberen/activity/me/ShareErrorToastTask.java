/*
 * Shows a long toast with the string_text_share_error text, using the context of the activity held
 * by its RecordShareActionListener.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.garberen.R;

class ShareErrorToastTask implements Runnable {
  final RecordShareActionListener parent;

  ShareErrorToastTask(RecordShareActionListener parent) {
    this.parent = parent;
  }

  @Override public void run() {
    Toast.makeText(parent.activity.getActivity2(),
        parent.activity.getResources().getString(R.string.string_text_share_error),
        Toast.LENGTH_LONG).show();
  }
}

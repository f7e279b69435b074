/*
 * Shows the long share-success toast, then reports the share to the server with the record's id
 * and the current fragment's share URL, sending the result to scoreCallback.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.garberen.R;
import com.garberen.api.FocusApi;

class ShareRecordScoreTask implements Runnable {
  final RecordDataShareActionListener parent;

  ShareRecordScoreTask(RecordDataShareActionListener parent) {
    this.parent = parent;
  }

  @Override public void run() {
    Toast.makeText(parent.activity.getActivity2(), parent.activity.getResources().getString(R.string.string_text_share_success), Toast.LENGTH_LONG)
        .show();
    FocusApi.shareRecordScore(parent.activity.record.getRid(), parent.activity.currentFragment.getShareUrl(), parent.activity.scoreCallback);
  }
}

/*
 * Toasts the share-success message, then reports the activity's record rid to the server with an
 * empty second argument. The reply goes to the activity's score callback.
 */
package com.garberen.activity.me;

import android.widget.Toast;

import com.garberen.R;
import com.garberen.api.FocusApi;

class ShareScoreRunnable implements Runnable {
        @Override
        public void run() {
            Toast.makeText(owner.activity.getActivity2(), owner.activity.getResources().getString(R.string.Share_success), Toast.LENGTH_LONG).show();
            FocusApi.shareRecordScore(owner.activity.record.getRid(), "", owner.activity.scoreCallback);
        }

        ShareScoreRunnable(RecordShareActionListener recordShareActionListener) {
            owner = recordShareActionListener;
        }

        final RecordShareActionListener owner;
    }

/*
 * Shows a long toast with the share-completed string on the activity of the ShareActionListener's
 * fragment; onComplete posts it to the UI thread.
 */
package com.garberen.fragments.me;

import android.widget.Toast;

import com.garberen.R;

class CompleteToastRunnable implements Runnable {
    final ShareActionListener manager;

    CompleteToastRunnable(ShareActionListener manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        Toast.makeText(manager.fragment.getActivity(), manager.fragment.getResources().getString(R.string.str_share_completed), Toast.LENGTH_LONG).show();
    }

}

/*
 * Shows a long toast with the share-failed string on the activity of the ShareActionListener's
 * fragment; ShareActionListener.onError posts it to the UI thread.
 */
package com.garberen.fragments.me;

import android.widget.Toast;

import com.garberen.R;

class ErrorToastRunnable implements Runnable {
    final ShareActionListener manager;

    ErrorToastRunnable(ShareActionListener manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(manager.fragment.getActivity(),
                manager.fragment.getResources().getString(R.string.str_share_failed),
                Toast.LENGTH_LONG).show();
    }
}

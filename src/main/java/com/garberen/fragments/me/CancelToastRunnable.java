/*
 * Shows a long toast with the share-canceled string, using the activity and resources of the
 * fragment that the given ShareActionListener holds.
 */
package com.garberen.fragments.me;

import android.widget.Toast;

import com.garberen.R;

class CancelToastRunnable implements Runnable {
    final ShareActionListener manager;

    CancelToastRunnable(ShareActionListener manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(manager.fragment.getActivity(),
                manager.fragment.getResources().getString(R.string.str_share_canceled),
                Toast.LENGTH_LONG).show();
    }

}

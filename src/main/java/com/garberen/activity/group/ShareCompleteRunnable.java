/*
 * Shows the share-success string as a long toast on the GroupWebActivity reached through
 * host.host. SharePlatformListener posts this to the UI thread when sharing completes.
 */
package com.garberen.activity.group;

import android.widget.Toast;
import com.garberen.R;

class ShareCompleteRunnable implements Runnable {
    final SharePlatformListener host;

    ShareCompleteRunnable(SharePlatformListener holder) {
        this.host = holder;
    }

    public void run() {
        Toast.makeText(this.host.host.getActivity2(),
                this.host.host.getResources().getString(R.string.Share_success), Toast.LENGTH_LONG).show();
    }
}

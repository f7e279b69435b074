/*
 * Shows the share-failure string as a long toast on the GroupWebActivity reached through
 * host.host. SharePlatformListener posts this to the UI thread when sharing reports an error.
 */
package com.garberen.activity.group;

import android.widget.Toast;
import com.garberen.R;

class ShareErrorRunnable implements Runnable {
    final SharePlatformListener host;

    ShareErrorRunnable(SharePlatformListener holder) {
        this.host = holder;
    }

    public void run() {
        Toast.makeText(this.host.host.getActivity2(),
                this.host.host.getResources().getString(R.string.Share_failure), Toast.LENGTH_LONG).show();
    }
}

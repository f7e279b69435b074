/*
 * Shows the sharing-cancelled string as a long toast. host.host is the GroupWebActivity that owns
 * the SharePlatformListener, which posts this runnable to the UI thread.
 */
package com.garberen.activity.group;

import android.widget.Toast;
import com.garberen.R;

class PlatformShareCancelRunnable implements Runnable {
    final SharePlatformListener host;

    PlatformShareCancelRunnable(SharePlatformListener holder) {
        this.host = holder;
    }

    public void run() {
        Toast.makeText(this.host.host.getActivity2(),
                this.host.host.getResources().getString(R.string.Sharing_cancelled), Toast.LENGTH_LONG).show();
    }
}

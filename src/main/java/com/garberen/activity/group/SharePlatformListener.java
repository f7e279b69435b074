/*
 * Receives the ShareSDK result of a share started from the group web screen and turns cancel,
 * completion and error into a matching toast.
 */
package com.garberen.activity.group;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {
    final GroupWebActivity host;

    SharePlatformListener(GroupWebActivity holder) {
        this.host = holder;
    }

    public void onCancel(Platform platform, int i) {
        // Each callback passes its toast runnable to runOnUiThread, so the Toast is created on the
        // UI thread whichever thread reports the result.
        this.host.getActivity2().runOnUiThread(new PlatformShareCancelRunnable(this));
    }

    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        this.host.getActivity2().runOnUiThread(new ShareCompleteRunnable(this));
    }

    public void onError(Platform platform, int i, Throwable throwable) {
        this.host.getActivity2().runOnUiThread(new ShareErrorRunnable(this));
    }
}

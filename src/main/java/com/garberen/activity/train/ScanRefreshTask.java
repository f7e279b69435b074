package com.garberen.activity.train;

/**
 * Shows what the scan has found, once a second, until the first treadmill is listed.
 */
class ScanRefreshTask implements Runnable {
    final IndoorMainActivity activity;

    ScanRefreshTask(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bleService != null && activity.bleService.getTreadmills().size() > 0) {
            activity.refreshDeviceList(activity.bleService);
        }
        if (!activity.hasDevices) {
            activity.mHandler.postDelayed(this, 1000L);
        }
    }
}

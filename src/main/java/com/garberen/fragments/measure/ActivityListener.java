/*
 * Location-permission callback that the measure fragment's view setup passes to the host
 * activity's checkLocationPermission; it keeps a reference to that fragment.
 */
package com.garberen.fragments.measure;

import com.garberen.base.BaseActivity;

class ActivityListener implements BaseActivity.PermissionCallback {

    final MeasureFragment fragment;

    ActivityListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {

    }
}

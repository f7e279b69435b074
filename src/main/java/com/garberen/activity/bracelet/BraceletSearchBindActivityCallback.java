/*
 * Permission callback for the search-and-bind screen; both the granted and the denied outcome take
 * no action.
 */
package com.garberen.activity.bracelet;

import com.garberen.base.BaseActivity;

class BraceletSearchBindActivityCallback implements BaseActivity.PermissionCallback {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindActivityCallback(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {

    }
}

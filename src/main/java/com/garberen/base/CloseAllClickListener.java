package com.garberen.base;

import android.view.View;

/**
 * Closes every activity registered with BaseApplication.pushActivity.
 */
class CloseAllClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        BaseApplication.getInstance().finishAllActivities();
    }
}

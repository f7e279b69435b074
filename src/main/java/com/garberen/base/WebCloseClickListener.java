/*
 * Finishes the given BaseWebViewActivity when the view this listener is set on is clicked.
 */
package com.garberen.base;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {

    final BaseWebViewActivity activity;

    WebCloseClickListener(BaseWebViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Forwards each progress value from the Glide progress listener to the activity's loadingDialog2
 * as its displayed progress.
 */
package com.garberen.activity;

import com.garberen.util.glide.progress.ProgressListener;

class TestProgressListener implements ProgressListener {
    private final TestActivity activity;

    TestProgressListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.loadingDialog2.setProgress(progress);
    }
}

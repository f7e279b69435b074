package com.garberen.activity.main;

/**
 * Shows the first-use guides once the tab bar has been laid out.
 */
class GuideShowTask implements Runnable {
    final MainActivity activity;

    GuideShowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showGuides();
        }
    }
}

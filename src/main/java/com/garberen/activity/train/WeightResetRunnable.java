/*
 * Delayed step started by WeightListener: it removes the activity's pendingTask from weightHandler
 * and then sends weightHandler an empty message 1.
 */
package com.garberen.activity.train;

class WeightResetRunnable implements Runnable {
    final WeightListener parent;

    WeightResetRunnable(WeightListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.activity.weightHandler.removeCallbacks(parent.owner.activity.pendingTask);
        parent.owner.activity.weightHandler.sendEmptyMessage(1);
    }
}

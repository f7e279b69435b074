/*
 * Wraps RecordSportDetailFragment.showSummary in a Runnable so the summary can be shown from a
 * posted task.
 */
package com.garberen.fragments.me;

class RecordSportDetailRunnable implements Runnable {

    final RecordSportDetailFragment fragment;

    RecordSportDetailRunnable(RecordSportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showSummary();
    }
}

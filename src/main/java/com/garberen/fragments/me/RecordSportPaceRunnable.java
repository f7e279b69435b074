/*
 * Wraps RecordSportPaceFragment.updateHeader in a Runnable so the header update can run as a
 * posted task.
 */
package com.garberen.fragments.me;

class RecordSportPaceRunnable implements Runnable {

    final RecordSportPaceFragment fragment;

    RecordSportPaceRunnable(RecordSportPaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateHeader();
    }
}

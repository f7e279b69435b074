/*
 * Wraps RecordSportPathFragment.showSummary in a Runnable so the path summary can run as a posted
 * task.
 */
package com.garberen.fragments.me;

class RecordSportPathRunnable implements Runnable {

    final RecordSportPathFragment fragment;

    RecordSportPathRunnable(RecordSportPathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showSummary();
    }
}

package com.garberen.fragments.me;

/**
 * Calls updateHeader on whichever thread runs this runnable.
 */
class RecordSportPaceRunnable implements Runnable {

    final RecordSportPaceFragment fragment;

    RecordSportPaceRunnable(RecordSportPaceFragment fragment) {
        RecordSportPaceFragment recordSportPaceFragment = fragment;
        this.fragment = recordSportPaceFragment;
    }

    @Override
    public void run() {
        this.fragment.updateHeader();
    }
}

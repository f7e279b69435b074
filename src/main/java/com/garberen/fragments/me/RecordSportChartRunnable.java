package com.garberen.fragments.me;

/**
 * Calls loadChartData on whichever thread runs this runnable.
 */
class RecordSportChartRunnable implements Runnable {

    final RecordSportChartFragment fragment;

    RecordSportChartRunnable(RecordSportChartFragment fragment) {
        RecordSportChartFragment recordSportChartFragment = fragment;
        this.fragment = recordSportChartFragment;
    }

    @Override
    public void run() {
        this.fragment.loadChartData();
    }
}

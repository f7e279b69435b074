/*
 * Wraps RecordSportChartFragment.loadChartData in a Runnable so the chart load can run as a posted
 * task.
 */
package com.garberen.fragments.me;

class RecordSportChartRunnable implements Runnable {

    final RecordSportChartFragment fragment;

    RecordSportChartRunnable(RecordSportChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadChartData();
    }
}

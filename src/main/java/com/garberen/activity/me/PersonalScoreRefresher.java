/*
 * Runnable that calls loadRecords on its PersonalScoreActivity each time it runs, so one instance
 * can be posted repeatedly.
 */
package com.garberen.activity.me;

class PersonalScoreRefresher implements Runnable {
  final PersonalScoreActivity activity;

  PersonalScoreRefresher(PersonalScoreActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.loadRecords();
  }
}

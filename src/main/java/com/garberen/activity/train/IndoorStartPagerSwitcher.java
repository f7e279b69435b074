/*
 * Picks the activity's ViewPager page by runType when run: type 0 shows page 0 and recolours the
 * tabs, type 5 shows page 2, and every other type shows page 1 without recolouring.
 */
package com.garberen.activity.train;

import android.support.v4.view.ViewPager;

class IndoorStartPagerSwitcher implements Runnable {
    IndoorStartPagerSwitcher(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.runType == 0) {
            this.activity.pager.setCurrentItem(0);
            this.activity.updateTabColors(0);
        } else {
            ViewPager pager;
            int item;
            if (this.activity.runType == 5) {
                pager = this.activity.pager;
                item = 2;
            } else {
                pager = this.activity.pager;
                item = 1;
            }
            pager.setCurrentItem(item);
        }
    }

    final IndoorStartRunActivity activity;
}

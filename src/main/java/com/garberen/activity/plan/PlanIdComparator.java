/*
 * Parses each bean's pid with Integer.valueOf, so a null or non-numeric pid throws. The larger id
 * sorts first, and equal ids return 1 instead of 0.
 */
package com.garberen.activity.plan;

import com.garberen.bean.PlanDetailBean;

import java.util.Comparator;

class PlanIdComparator implements Comparator<PlanDetailBean> {
    final MyPlanListCallback owner;

    PlanIdComparator(MyPlanListCallback myPlanListCallback) {
        owner = myPlanListCallback;
    }

    // sorts plans by descending numeric plan id
    @Override
    public int compare(PlanDetailBean o1, PlanDetailBean o2) {
        if (Integer.valueOf((o1.getPid())) > Integer.valueOf(o2.getPid())) {
            return -1;
        }
        return 1;
    }
}

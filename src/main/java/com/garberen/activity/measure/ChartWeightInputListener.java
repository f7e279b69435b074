/*
 * Turns a weight picked on the ruler dialog into a new measurement record. It builds a bean with
 * only the weight and test time set, stores it directly and through MeasureManager, then switches
 * the chart label back to daily and reloads the daily data.
 */
package com.garberen.activity.measure;

import com.garberen.bean.MeasureDataBean;
import com.garberen.dialog2.RulerDialog;
import com.garberen.task.measure.MeasureManager;

/**
 * [测量记录图表] 监听器<br/>
 */
class ChartWeightInputListener implements RulerDialog.OnRulerValueListener {
    final MeasureDataChartActivity activity;

    ChartWeightInputListener(MeasureDataChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(float value) {
        activity.latestData = new MeasureDataBean();
        activity.latestData.setWeight(value);
        // The id is the current time in whole seconds, for example 12,345,678 ms gives 12,345, so
        // two entries made in the same second get the same id.
        activity.latestData.setId((int) (System.currentTimeMillis() / 1000));
        // The record is marked as not uploaded, and every body-composition value is zeroed,
        // because a ruler entry only carries a weight.
        activity.latestData.setIsupload(0);
        activity.latestData.setState(String.valueOf(0));
        activity.latestData.setAxunge(0);
        activity.latestData.setMoisture(0);
        activity.latestData.setProtein(0);
        activity.latestData.setEntrailsAxunge(0);
        activity.latestData.setMuscle(0);
        activity.latestData.setBoneMass(0);
        activity.latestData.setDaixieRate(0);
        activity.latestData.setEntrailsAxunge(0);
        activity.latestData.setBmi(0);
        activity.latestData.setBodyAge(0);
        activity.latestData.setTestTime(System.currentTimeMillis());
        // The record is saved twice: first straight into the activity's data store, then via
        // MeasureManager with an empty string as the last argument.
        activity.dataManager.saveMeasure(activity.latestData);
        MeasureManager.saveMeasure(activity.dataManager, activity.latestData, "");
        activity.dateTextView.setText("每日数据");
        activity.loadDayData(true);
    }
}

/*
 * Share button listener for the statistics screen. When a distance text exists, it copies the
 * activity's distance, duration, pace, speed, step and count texts into a StatShareModel and opens
 * ShareStatActivity with that model in the extras. Otherwise it shows a toast asking the user to
 * pick a run record.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.bean.StatShareModel;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

/**
 * 分享统计数据事件监听
 */
class ShareStatClickListener implements View.OnClickListener {
    final RecordDataStatisticsActivity activity;

    ShareStatClickListener(RecordDataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only distanceText is checked; the other texts are copied as they are, even if empty.
        if (StringUtils.isNotEmpty(activity.distanceText)) {
            Bundle extras = new Bundle();
            StatShareModel bean = new StatShareModel();
            bean.setDistance(activity.distanceText);
            bean.setTime(activity.durationText);
            bean.setPace(activity.paceText);
            bean.setSpeed(activity.speedText);
            bean.setSteps(activity.stepText);
            bean.setSportCount(activity.countText);
            // The model is put in the extras as a Serializable under the key runningData.
            extras.putSerializable("runningData", bean);
            ActivityNavigator.startActivity(activity.getActivity2(), ShareStatActivity.class, extras);
        } else {
            // 提示用户选择要分享的数据
            activity.showToast("请选择要分享的跑步记录");
        }
    }
}

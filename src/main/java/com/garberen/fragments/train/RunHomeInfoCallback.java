/*
 * Fills SportThisWeekFragment from the run-home response. The data is applied only when the bean's
 * return value is 0 and its return data is non-null; error and failure callbacks do nothing. Title
 * and subtitle get the distance and rank strings. The three item lists are then cleared and
 * refilled from runmode, homeactivity and course. Each section's visibility is set separately, so
 * the sections do not depend on one another.
 */
package com.garberen.fragments.train;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RunHomeInfoBean;
import com.garberen.bean.RunModeBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class RunHomeInfoCallback extends BaseCallback<RunHomeInfoBean> {
    final SportThisWeekFragment weekFragment;

    RunHomeInfoCallback(SportThisWeekFragment fragment) {
        this.weekFragment = fragment;
    }

    @Override
    public void onSuccess(Response response, RunHomeInfoBean bean) {
        if (bean != null && bean.getReturnValue() == 0) {
            RunHomeInfoBean.ReturnDataBean returnDataBean = bean.getReturnData();
            if (returnDataBean != null) {
                String distance = returnDataBean.getDistance();
                weekFragment.titleView.setText(distance);
                String rank = returnDataBean.getRank();
                weekFragment.subtitleView.setText(rank);

                // 清空现有数据
                weekFragment.weekItems.clear();
                weekFragment.courseItems.clear();
                weekFragment.planItems.clear();
                // The week and course adapters get the cleared lists, so old rows vanish even when
                // the response has no entries for them. planAdapter receives its list only when a
                // run mode is present.
                weekFragment.weekAdapter.setItems(weekFragment.weekItems);
                weekFragment.courseAdapter.setItems(weekFragment.courseItems);
                
                RunModeBean runMode = returnDataBean.getRunmode();
                // A present run mode shows both layoutRecord and emptyViewCourse, and adds exactly
                // one item to planItems. An absent run mode hides both views.
                if (runMode != null) {
                    weekFragment.layoutRecord.setVisibility(View.VISIBLE);
                    weekFragment.emptyViewCourse.setVisibility(View.VISIBLE);
                    weekFragment.planItems.add(runMode);
                    weekFragment.planAdapter.setItems(weekFragment.planItems);
                } else {
                    weekFragment.layoutRecord.setVisibility(View.GONE);
                    weekFragment.emptyViewCourse.setVisibility(View.GONE);
                }

                List<RunHomeInfoBean.ReturnDataBean.HomeactivityBean> homeactivity = returnDataBean.getHomeactivity();
                // When homeactivity is null or empty, layoutCourse and emptyViewPlan are not
                // hidden and keep their previous visibility.
                if (homeactivity != null && homeactivity.size() > 0) {
                    weekFragment.layoutCourse.setVisibility(View.VISIBLE);
                    weekFragment.emptyViewPlan.setVisibility(View.VISIBLE);
                    weekFragment.weekItems.addAll(homeactivity);
                    weekFragment.weekAdapter.setItems(weekFragment.weekItems);
                }

                //课程跑
                List<RunHomeInfoBean.ReturnDataBean.CourseBean> course = returnDataBean.getCourse();
                // layoutPlan is only ever made visible here and is not hidden when course is null
                // or empty.
                if (course != null && course.size() > 0) {
                    weekFragment.layoutPlan.setVisibility(View.VISIBLE);
                    weekFragment.courseItems.addAll(course);
                    weekFragment.courseAdapter.setItems(weekFragment.courseItems);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {
    }
}

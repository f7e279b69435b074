/*
 * Opens the course detail screen for a tapped course row and passes its RunModeBean under
 * "BUNDLE1". It is registered as the adapter's type-one listener, and setCourseData puts a
 * RunModeBean into every type-1 item (header rows are type 0 with text), so the cast holds.
 */
package com.garberen.fragments;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.SportRunCourseDetailActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.RunModeBean;
import com.garberen.util.ActivityNavigator;

class RunCourseClickListener implements TwoTypeAdapter.OnTypeOneClickListener {
    final RunCourseTypeFragment fragment;
    RunCourseClickListener(RunCourseTypeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(View view, int position) {
        RecycleViewItemData data = fragment.items.get(position);
        RunModeBean modeBean = (RunModeBean) data.getT();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE1", modeBean);
        ActivityNavigator.startActivity(fragment.getActivity(), SportRunCourseDetailActivity.class, bundle);
    }
}

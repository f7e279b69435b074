/*
 * Validates the avatar and nickname step, then moves on to the gender step with the person in the
 * bundle.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.bean.PersonBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

class HeadNameNextClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        String headName = ActivityNavigator.getEditText(activity.nameEdit);
        // A nickname is checked first, then a finished avatar upload. avatarChanged is set only
        // when the upload reply succeeds.
        if (!StringUtils.isValid(headName)) {
            activity.showToast("请输入昵称");
            return;
        }
        if (!activity.avatarChanged) {
            activity.showToast("请选择头像上传");
            return;
        }
        // A null person is replaced by a new one so the nickname can be set on it.
        if (activity.person == null) {
            activity.person = new PersonBean();
        }
        activity.person.setNickname(headName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE1", activity.person);
        ActivityNavigator.startActivity(activity.getActivity2(), LoginSexActivity.class, bundle);
    }

    HeadNameNextClickListener(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    final LoginHeadNameActivity activity;
}

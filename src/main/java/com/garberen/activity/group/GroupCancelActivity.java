/*
 * Screen for cancelling a group activity with a reason. The activity record arrives in the launch
 * intent and supplies the group and activity ids. On submit, a non-empty reason is sent with
 * FocusApi.groupCancelActivity, and the result goes to cancelCallback. A tap on the hide-keyboard
 * area closes the soft input for the reason field.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.InputUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ToastUtil;

public class GroupCancelActivity extends BaseActivityTwo implements View.OnClickListener {
    EditText reasonEdit;
    /**
     * Null when the "BUNDLE1" extra is missing. In that case groupId and activityId stay null and
     * submit sends nothing.
     */
    private GroupActivityBean activityBean;
    String groupId;
    private String activityId;

    @Override
    public void attach(Context context) {
        this.activityBean = (GroupActivityBean) getIntent().getSerializableExtra("BUNDLE1");
        if (this.activityBean != null) {
            this.groupId = this.activityBean.getGroupid();
            this.activityId = this.activityBean.getActivityid();
        }
    }

    public final BaseCallback<GroupValueMsgBean> cancelCallback = new CancelCallback(this);

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_cancel;
    }

    @Override
    public void initView(View view) {
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new CancelCloseListener(this));
        this.reasonEdit = (EditText) findViewById(R.id.group_cancel_reason_edit);
        this.reasonEdit.setOnClickListener(new CancelReasonClickListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The hide-keyboard id is checked first. Any id other than it or the submit button is
        // ignored.
        if (id != R.id.group_hide_keyboard_layout) {
            if (id == R.id.group_cancel_submit) {
                String reason = ActivityNavigator.getText(this.reasonEdit);
                if (StringUtils.isNotEmpty(reason)) {
                    // If either id is empty, the request is skipped with no toast, even though a
                    // reason was given.
                    if (StringUtils.isNotEmpty(this.groupId) && StringUtils.isNotEmpty(this.activityId)) {
                        FocusApi.groupCancelActivity(this.groupId, this.activityId, reason, this.cancelCallback);
                    }
                } else {
                    // Only an empty reason produces this prompt.
                    ToastUtil.showToast(getActivity(), "请先填写原因");
                }
            }
        } else {
            InputUtil.hideSoftInput(getActivity(), this.reasonEdit);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

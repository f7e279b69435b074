/*
 * Shows an official group event and lets the user sign up. initView binds the views and attach
 * fills them from the group passed under "BUNDLE1": the banner, description, activity and
 * enrollment time ranges, and awards. When enrollment has ended, the sign-up controls are hidden
 * and the button is greyed out. A tap on the apply button sends the sign-up request to
 * applyCallback only when the agreement box is checked.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.DateUtils;

/**
 * 官方活动页面
 */
public class GroupOfficialEventActivity extends BaseActivityTwo implements View.OnClickListener {
    private ImageView bannerImage;
    private TextView descText;
    private TextView activityTimeText;
    private TextView enrollTimeText;
    private TextView awardsText;
    GroupBean.GroupDataBean groupData;
    private LinearLayout applyLayout;
    private CheckBox agreeCheckBox;
    private TextView applyButton;
    @Override
    public int getLayout() {
        return R.layout.group_official_event;
    }

    @Override
    public void initView(View root) {
        LinearLayout hideLayout = findViewById(R.id.back_layout);
        hideLayout.setOnClickListener(new OfficialEventCloseListener(this));
        bannerImage = findViewById(R.id.banner_image);
        descText = findViewById(R.id.activity_desc_text);
        activityTimeText = findViewById(R.id.activity_time_text);
        enrollTimeText = findViewById(R.id.enroll_time_text);
        awardsText = findViewById(R.id.awards_text);
        applyLayout = findViewById(R.id.permissions_layout);
        agreeCheckBox = findViewById(R.id.agree_check_box);
        applyButton = findViewById(R.id.apply_button);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void attach(Context context) {
        // With no group in the intent, every view keeps its layout defaults.
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        if (groupData != null) {
            String banner = groupData.getBanner();
            AsyncImageLoader.getInstance(context).display(banner, bannerImage);
            descText.setText(groupData.getActivitydes());
            String starttime = groupData.getStarttime();
            String endtime = groupData.getEndtime();
            // Both ends of each range are formatted the same way and joined by " 至 ".
            String startD = DateUtils.formatTimestampOptionalTime(starttime, true);
            String endD = DateUtils.formatTimestampOptionalTime(endtime, true);
            activityTimeText.setText(startD + " 至 " + endD);
            String enrollstarttime = groupData.getEnrollstarttime();
            String enrollendtime = groupData.getEnrollendtime();
            startD = DateUtils.formatTimestampOptionalTime(enrollstarttime, true);
            endD = DateUtils.formatTimestampOptionalTime(enrollendtime, true);
            enrollTimeText.setText(startD + " 至 " + endD);
            String awardsdes = groupData.getAwardsdes();
            awardsText.setText(awardsdes);

            // Enrollment counts as ended as soon as its end time is not in the future.
            if (!DateUtils.isFuture(groupData.getEnrollendtime())) {
                // The agreement row is hidden and the button made unclickable, so no request can
                // be sent after the deadline.
                applyLayout.setVisibility(View.GONE);
                applyButton.setClickable(false);
                applyButton.setText("报名已结束");
                applyButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
            }
        }
    }

    /**
     * Field initializer, so the callback exists before any click.
     */
    public final BaseCallback<GroupValueMsgBean> applyCallback = new SignUpCallback(this);
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_button:
                if (groupData != null) {
                    // The box must be checked first; otherwise only a toast is shown and nothing
                    // is sent.
                    if (agreeCheckBox.isChecked()) {
                        FocusApi.groupActivityApply(groupData.getGroupid(), groupData.getActivityid(), applyCallback);
                    } else {
                        showToast("请先勾选");
                    }
                }
                break;
            // The terms link opens the disclaimer screen.
            case R.id.permissions_text:
                ActivityNavigator.startActivity(getActivity2(), GroupDisclaimActivity.class);
                break;
        }
    }
}

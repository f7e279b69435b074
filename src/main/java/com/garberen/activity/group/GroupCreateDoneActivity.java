/*
 * Shows the group just created, received in the BUNDLE1 extra, and offers two ways on: opening
 * that group's info screen by its id, or opening the share screen as manager with the group name.
 * attach fills the avatar and name from the received data, so it relies on initView having found
 * both views first.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AsyncImageLoader;
import com.garberen.widght.discover.RoundImageView;

public class GroupCreateDoneActivity extends BaseActivityTwo implements View.OnClickListener {

    private RoundImageView avatarView;
    private TextView nameView;

    private GroupBean.GroupDataBean groupData;

    @Override
    public int getLayout() {
        return R.layout.activity_group_create_done;
    }

    @Override
    public void attach(Context context) {
        // Null when the screen is started without the extra; the views then stay empty and the
        // done button only closes the screen.
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");

        if (groupData != null) {
            AsyncImageLoader.getInstance(getActivity()).display(groupData.getHeadpic(), avatarView);
            nameView.setText(groupData.getName());
        }
    }

    @Override
    public void initView(View view) {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        avatarView = (RoundImageView) findViewById(R.id.group_create_avatar);
        nameView = (TextView) findViewById(R.id.group_create_done_name);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes whether or not group data exists; the info screen is opened only when there
            // is a group to take the id from.
            case R.id.group_create_done:
                if (groupData != null) {
                    String groupId = groupData.getGroupid();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE1", groupId);
                    ActivityNavigator.start(getActivity(), GroupInfoActivity.class, bundle);
                }
                finish();
                break;
            case R.id.group_share:
                // Opens the share screen flagged as manager with the group name, leaving this
                // screen open.
                Bundle bundle = new Bundle();
                bundle.putBoolean("ISMANAGER", true);
                bundle.putString("GROUPNAME", groupData.getName());
                ActivityNavigator.start(getActivity(), GroupShareStatActivity.class, bundle);
                break;
        }
    }

}

/*
 * Feeds the banner carousel built in GroupListAdapter.bindType2. It loads each image with a
 * placeholder and no cache. A tap at a position navigates for the group at the same index of
 * beans, which is the list the image URLs were taken from.
 */
package com.garberen.adapter.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.activity.group.GroupOfficialEventActivity;
import com.garberen.activity.group.GroupRunningActivity;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.ImageCycleView;

import java.util.List;

class GroupBannerListener implements ImageCycleView.ImageCycleViewListener {

    final GroupListAdapter adapter;
    final List beans;

    GroupBannerListener(GroupListAdapter adapter, List beans) {
        this.adapter = adapter;
        this.beans = beans;
    }

    /*加载banner图片*/
    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        if (adapter.context != null) {
            GlideImageLoader.loadWithPlaceholderNoCache(adapter.context, imageURL, R.drawable.discover_no_data_banner, imageView);
        }
    }

    /*banner点击事件*/
    @Override
    public void onImageClick(int position, View v) {
        // Positions at or past the list size are ignored instead of throwing.
        if (position < beans.size()) {
            GroupBean.GroupDataBean item = (GroupBean.GroupDataBean) beans.get(position);

            String needapply = item.getNeedapply();    /*是否需要申请*/
            String isenrolled = item.getIsenrolled();
            String iswebactivity = item.getIswebactivity();
            // The running and event screens both receive the whole item under "BUNDLE1". The web
            // branch passes only the URL string under "BUNDLE2", the same key
            // ActivityClickListener uses.
            if ("0".equals(iswebactivity)) {/*不是网页活动，跳转到原生页面*/
                // For example, needapply "1" with isenrolled "0" goes to the event screen, and
                // needapply "1" with isenrolled "1" goes to running.
                if ("0".equals(needapply) || "1".equals(isenrolled)) {/*是否需要申请等于0，或者isenrolled为1，都进入到RUNNING*/
                    /*如果needapply为0，直接进入到跑团跑步界面，isenrolled返回1，也是进入到RUNNING*/
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE1", item);
                    ActivityNavigator.startActivity(adapter.context, GroupRunningActivity.class, bundle);
                } else {/*否则进入到活动详情页面*/
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE1", item);
                    ActivityNavigator.startActivity(adapter.context, GroupOfficialEventActivity.class, bundle);/*官事频道*/
                }
            } else {/*网页活动，跳转到H5页面*/
                String indexurl = item.getIndexurl();/*跳转地址*/
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE2", indexurl);
                ActivityNavigator.startActivity(adapter.context, GroupWebActivity.class, bundle);
            }
        }
    }
}

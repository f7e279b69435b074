/*
 * Shows the group list as three item kinds: section titles, a banner carousel and group rows.
 * Title rows and group rows each switch between a normal layout (types 1 and 2) and a recommended
 * layout (type 3). The carousel gets GroupBannerListener for navigation. Type 3 rows wire an apply
 * button to GroupApplyClickListener, which sets selectedBean and sends the request through the
 * shared applyCallback; GroupApplyCallback then reports to joinedListener. The context must be a
 * BaseActivity for the loading indicator.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupDescribeBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.widght.discover.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团列表：标题、轮播图和跑团条目
 */
public class GroupListAdapter extends MultiTypeAdapter {

    /**
     * Holds the carousel from the most recent bindType2 call; each bind replaces it.
     */
    public ImageCycleView imageCycleView;

    /**
     * Optional; GroupApplyCallback calls it only after a successful join that needs no approval,
     * and skips it while null.
     */
    OnJoinedListener joinedListener;
    /**
     * Holds the group whose apply button was tapped last. GroupApplyClickListener sets it and
     * GroupApplyCallback reads it, so a second tap before the reply replaces it.
     */
    GroupBean.GroupDataBean selectedBean;
    Context context;
    BaseActivity activity;


    public GroupListAdapter(Context context, List<RecycleViewItemData> data) {
        super(context, data);
        this.context = context;
        activity = (BaseActivity) context;
    }

    public void setJoinedListener(OnJoinedListener joinedListener) {
        this.joinedListener = joinedListener;
    }


    @Override
    protected int getLayoutIdType0() {
        return R.layout.item_group_list_title;
    }

    @Override
    protected void bindType0(ViewHolderType0 holder, Object item) {
        RelativeLayout normalLayout = (RelativeLayout) holder.findView(R.id.group_list_normal_layout);
        RelativeLayout recommendLayout = (RelativeLayout) holder.findView(R.id.group_list_rec_layout);

        GroupDescribeBean bean = (GroupDescribeBean) item;
        // Type values outside 1 to 3 change neither layout, leaving whatever a recycled view
        // showed.
        int viewIndex = bean.getType();
        switch (viewIndex) {
            case 1:
                normalLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                holder.setText(R.id.group_list_title_text, bean.getGroupType());
                break;
            case 2:
                normalLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                holder.setText(R.id.group_list_title_text, bean.getGroupType());
                break;
            case 3:
                normalLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                holder.setText(R.id.group_list_rec_title_text, bean.getGroupType());
                break;
        }
    }

    @Override
    protected void bindType2(ViewHolderType2 holder, Object item) {
        /*轮播效果*/
        ArrayList<String> imageList = new ArrayList<>();
        // For this kind, the item is the list of banner groups. Image URLs are collected in the
        // same order, so a carousel position maps to the same index in beans.
        List<GroupBean.GroupDataBean> beans = (List<GroupBean.GroupDataBean>) item;
        imageCycleView = (ImageCycleView) holder.findView(R.id.group_list_banner);
        imageList.clear();
        for (GroupBean.GroupDataBean bean : beans) {
            imageList.add(bean.getBanner());
        }
        // A new listener holding this list is created on each bind, so taps follow the data bound
        // last.
        imageCycleView.setImageResources(imageList, new GroupBannerListener(this, beans));
    }

    @Override
    protected int getLayoutIdType2() {
        return R.layout.item_group_list_banner;
    }

    @Override
    protected void bindType1(ViewHolderType1 holder, Object item) {

        RelativeLayout normalLayout = (RelativeLayout) holder.findView(R.id.group_list_normal_layout);
        RelativeLayout recommendLayout = (RelativeLayout) holder.findView(R.id.group_list_rec_layout);

        GroupBean.GroupDataBean bean = (GroupBean.GroupDataBean) item;
        // Only type 3 rows get an apply button listener; types 1 and 2 set none, and other values
        // change nothing.
        int groupType = bean.getGroupType();
        switch (groupType) {
            case 1:
            case 2:
                //type为1、2时显示跑团的样式，隐藏官事频道的样式
                normalLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                holder.setText(R.id.group_list_name, bean.getName());         /*跑团名称***********************************************/
                holder.setText(R.id.group_list_count, "人数：" + bean.getMembercount());  /*跑团人数********************************************/
                holder.loadImage(R.id.group_list_head, bean.getHeadpic(), R.drawable.icon1); /*跑团头像***********************************/

                break;
            case 3:
                //type为3时隐藏跑团的样式，显示官事频道的样式
                normalLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                holder.setText(R.id.group_list_rec_name, bean.getName());         /*跑团名称***********************************************/
                holder.setText(R.id.group_list_rec_count, "人数：" + bean.getMembercount());  /*跑团人数********************************************/
                holder.loadImage(R.id.group_list_rec_head, bean.getHeadpic(), R.drawable.icon1); /*跑团头像***********************************/
                TextView textView = (TextView) holder.findView(R.id.group_state_button);
                textView.setOnClickListener(new GroupApplyClickListener(
                        GroupListAdapter.this, item, bean));
                break;
        }
    }

    @Override
    protected int getLayoutIdType1() {
        return R.layout.item_group_list_group;
    }


    /**
     * One callback is shared by all rows; it reads the adapter fields set at tap time to know
     * which group a reply belongs to.
     */
    public final BaseCallback<GroupValueMsgBean> applyCallback = new GroupApplyCallback(this);

    /**
     * Lets the hosting screen react after the user joins a group that needs no approval.
     */
    public interface OnJoinedListener {
        void onJoined();
    }
}

/*
 * Binds each group activity row in one of two exclusive layouts. A non-empty banner URL shows only
 * the banner image, and a tap on it goes through ActivityClickListener, which may open a web page.
 * Otherwise the normal layout shows a title chosen by type, the start date, a status icon and the
 * sign-up count, and a tap on it always opens the native screen through
 * ActivityRunningClickListener. The context is kept in its own field so those listeners can start
 * screens from it.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.util.DateUtils;
import com.garberen.util.StringUtils;

import java.util.List;

public class GroupActivityAdapter extends BaseListAdapter<GroupActivityBean> {

    public GroupActivityAdapter(Context context, List<GroupActivityBean> data) {
        super(context, data);
        this.context = context;
    }

    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_activity;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupActivityBean item, int position) {
        RelativeLayout normalLayout = (RelativeLayout) holder.findView(R.id.group_activity_normal_layout);
        RelativeLayout bannerLayout = (RelativeLayout) holder.findView(R.id.group_activity_banner_layout);
        String banner = item.getBanner();
        /*如果返回Banner图片，显示banner*/
        if (StringUtils.isNotEmpty(banner)) {
            // Both visibilities are set on every bind because rows are recycled and may have shown
            // the other layout before.
            normalLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);

            holder.loadImage(R.id.group_activity_banner, banner, R.drawable.discover_no_data_banner);
            /*点击banner跳转*/
            bannerLayout.setOnClickListener(new ActivityClickListener(GroupActivityAdapter.this, item));
        } else {    /*如果返回Banner图片为空，则按type类型显示*/
            normalLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);

            String type = item.getType();/*0竞速赛，1耐力赛，2卡路里赛，3步数赛*/
            // The param is parsed as an integer and divided by 1000 with integer division, so
            // "5500" gives 5 and the race title reads 5 kilometres; the result is used only for
            // type "0".
            int kilometres = Integer.valueOf(item.getParam()) / 1000;
            // There is no default case, so type values other than "0" to "3" set no title.
            switch (type) {
                case "0":
                    String title = kilometres + "公里竞速排名赛";
                    holder.setText(R.id.group_activity_title, title);    /*竞速赛名称以及公里数*/
                    break;
                case "1":
                    holder.setText(R.id.group_activity_title, "耐力排名赛");/*耐力赛名称*/
                    break;
                case "2":
                    holder.setText(R.id.group_activity_title, "卡路里排名赛");/*卡路里赛名称*/
                    break;
                case "3":
                    holder.setText(R.id.group_activity_title, "步数排名赛");/*步数赛名称*/
                    break;
            }
            holder.setText(R.id.group_activity_date, DateUtils.formatTimestampWithPattern("yyyy-MM-dd", item.getStarttime()));/*日期*/

            // Status "0", "1" and "2" pick the not-begun, in-progress and ended icons; any other
            // value leaves the icon unchanged.
            String activitystatus = item.getActivitystatus();
            if ("0".equals(activitystatus)) {
                holder.setImageResource(R.id.group_activity_status, R.drawable.ic_group_activity_no_begin);
            } else if ("1".equals(activitystatus)) {
                holder.setImageResource(R.id.group_activity_status, R.drawable.ic_group_activity_processing);
            } else if ("2".equals(activitystatus)) {
                holder.setImageResource(R.id.group_activity_status, R.drawable.ic_group_activity_end);
            }

            holder.setText(R.id.group_activity_count, item.getMembercount() + "人报名");   /*活动人数*/
            /*点击的时候跳转的位置，点击都跳转*/
            normalLayout.setOnClickListener(new ActivityRunningClickListener(GroupActivityAdapter.this, item));
        }
    }
}

/*
 * Binds rows of a group ranking. Each row shows a medal image for ranks 1 to 3, the nickname,
 * "NO." with the rank, the avatar, and the distance converted from a whole-number string into
 * kilometres. Every bind sets or clears each of these views, so a recycled row does not keep
 * another rank's medal or distance.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupDetailInfoBean;
import com.garberen.util.MathUtil;
import com.garberen.util.StringUtils;

import java.util.List;

public class RankOneAdapter extends BaseListAdapter<GroupDetailInfoBean.ReturnDataBean.RankoneBean> {

    public RankOneAdapter(Context context, List<GroupDetailInfoBean.ReturnDataBean.RankoneBean> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_rank_one;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupDetailInfoBean.ReturnDataBean.RankoneBean item, int position) {
        // Only ranks 1 to 3 get a medal image; other ranks have the image cleared.
        if (item.getRank() == 1) {
            holder.setImageResource(R.id.group_rank_medal, R.drawable.ic_group_rank_1);
        } else if (item.getRank() == 2) {
            holder.setImageResource(R.id.group_rank_medal, R.drawable.ic_group_rank_2);
        } else if (item.getRank() == 3) {
            holder.setImageResource(R.id.group_rank_medal, R.drawable.ic_group_rank_3);
        } else {
            ((ImageView) holder.findView(R.id.group_rank_medal)).setImageDrawable(null);
        }

        holder.setText(R.id.group_rank_name, item.getNickname());
        // For example, rank 4 shows "NO.4" with no medal.
        holder.setText(R.id.group_rank_no, "NO." + item.getRank());
        holder.loadImage(R.id.group_rank_avatar, item.getImage(), R.drawable.icon1);

        String distance = item.getDistance();
        // Only non-empty strings without a dot are converted, divided by 1000 into kilometres,
        // e.g. "12345" gives 12.345 before two-decimal formatting. Otherwise the text is cleared.
        if (StringUtils.isNotEmpty(distance) &&  !distance.contains(".")) {
            // The string is parsed as an int before the division, so it must hold a whole number;
            // for example, "800" is divided into 0.8 before the scale-2 formatting.
            String s = MathUtil.formatWithScale(2, MathUtil.divide2((double) Integer.valueOf(distance).intValue(), 1000.0)) + "公里";
            holder.setText(R.id.group_rank_distance, s);
        } else {
            holder.setText(R.id.group_rank_distance, "");
        }
    }
}

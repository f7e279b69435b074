package com.garberen.adapter.group;

import android.content.Context;
import android.widget.ImageView;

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
        return 2131427607;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupDetailInfoBean.ReturnDataBean.RankoneBean item, int position) {
        // Only ranks 1 to 3 get a medal image; other ranks have the image cleared.
        if (item.getRank() == 1) {
            holder.setImageResource(2131296725, 2131230999);
        } else if (item.getRank() == 2) {
            holder.setImageResource(2131296725, 2131231000);
        } else if (item.getRank() == 3) {
            holder.setImageResource(2131296725, 2131231001);
        } else {
            ((ImageView) holder.findView(2131296725)).setImageDrawable(null);
        }

        holder.setText(2131297834, item.getNickname());
        holder.setText(2131297833, "NO." + item.getRank());
        holder.loadImage(2131296729, item.getImage(), 2131231111);

        String distance = item.getDistance();
        // Only non-empty strings without a dot are converted, divided by 1000 into kilometres,
        // e.g. "12345" gives 12.345 before two-decimal formatting. Otherwise the text is cleared.
        if (StringUtils.isNotEmpty(distance) &&  !distance.contains(".")) {
            String s = MathUtil.formatWithScale(2, MathUtil.divide2((double) Integer.valueOf(distance).intValue(), 1000.0)) + "公里";
            holder.setText(2131297831, s);
        } else {
            holder.setText(2131297831, "");
        }
    }
}

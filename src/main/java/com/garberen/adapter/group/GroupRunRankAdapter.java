/*
 * Binds rows of the group running rank list: medal image, nickname, a "NO." rank label, avatar,
 * and a score formatted by the type of the hosting GroupRunningActivity. Rank type "0" formats
 * seconds as a duration, "1" shows metres as kilometres, "2" adds a kilocalorie unit and "3" a
 * step unit.
 */
package com.garberen.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.activity.group.GroupRunningActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupRunInfoBean;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.StringUtils;

import java.util.List;

public class GroupRunRankAdapter extends BaseListAdapter<GroupRunInfoBean.ReturnDataBean.RankoneBean> {

    private Activity activity;

    public GroupRunRankAdapter(Context context, List<GroupRunInfoBean.ReturnDataBean.RankoneBean> mList) {
        super(context, mList);
        // The constructor casts the context to Activity, so a context that is not an activity
        // throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_run_rank;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupRunInfoBean.ReturnDataBean.RankoneBean bean, int position) {
        // Only ranks 1 to 3 show a medal in iv_rank_img. Other ranks clear it.
        if (bean.getRank() == 1) {
            holder.setImageResource(R.id.iv_rank_img, R.drawable.rank_1);
        } else if (bean.getRank() == 2) {
            holder.setImageResource(R.id.iv_rank_img, R.drawable.rank_2);
        } else if (bean.getRank() == 3) {
            holder.setImageResource(R.id.iv_rank_img, R.drawable.rank_3);
        } else {
            ((ImageView) holder.findView(R.id.iv_rank_img)).setImageDrawable(null);
        }
        holder.setText(R.id.tv_rank_user, bean.getNickname());

        // A rank of 4 shows as "NO.4"; ranks 1 to 3 get both a medal and this label.
        holder.setText(R.id.tv_rank_num, "NO." + bean.getRank());
        holder.loadImage(R.id.iv_member_head, bean.getImage(), R.drawable.default_avatar_round);

        if (activity != null && activity instanceof GroupRunningActivity) {
            // The activity's type code ("0".."3") is used as the rank type, and it is read on every
            // bind.
            String rankType = ((GroupRunningActivity) activity).getActivityType();
            // A rank type that is not an integer, or is not one of "0" to "3", skips the score and
            // leaves tv_distance_bounds unchanged.
            if (StringUtils.isInteger(rankType)) {
                switch (rankType) {
                    case "0":
                        String stringTimes = bean.getScore();
                        stringTimes = DateUtils.formatSeconds(stringTimes);
                        holder.setText(R.id.tv_distance_bounds, stringTimes);
                        break;
                    case "1":
                        String distance = bean.getScore();
                        // The distance is converted only if it is a whole number without a decimal
                        // point, so 12500 shows as 12.50 kilometres; any other value leaves the
                        // previous text in place.
                        if (StringUtils.isInteger(distance) && !distance.contains(".")) {
                            distance = MathUtil.formatWithScale(2, MathUtil.divide2(Integer.valueOf(distance), 1000));
                            holder.setText(R.id.tv_distance_bounds, distance + "公里");
                        }
                        break;
                    case "2":
                        String bounds = bean.getScore();
                        holder.setText(R.id.tv_distance_bounds, bounds + "大卡");
                        break;
                    case "3":
                        String step = bean.getScore();
                        holder.setText(R.id.tv_distance_bounds, step + "步");
                        break;
                }
            }
        }
    }

}

/*
 * Binds the two row types of the group real-time ranking list. Both types format the score by the
 * rank type read from GroupRealTimeRankActivity on every bind: "0" as a duration in seconds, "1"
 * as metres shown in kilometres, "2" as kilocalories and "3" as steps. Type zero fills tv_result
 * with nickname and avatar, while type one adds a rank badge or number.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupRealTimeRankActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupActivityRankBean;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

import java.util.List;

public class GroupRankAdapter extends TwoTypeAdapter {

    public GroupRankAdapter(Context context, List<RecycleViewItemData> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.item_group_rank_normal;
    }

    @Override
    protected void bindTypeZero(TwoTypeAdapter.ViewHolderTypeZero holder, Object object) {
        GroupActivityRankBean.ReturnDataBean bean = (GroupActivityRankBean.ReturnDataBean) object;
        // The context is cast here without a check, so type zero rows can only be bound inside
        // GroupRealTimeRankActivity.
        String rank = ((GroupRealTimeRankActivity) context).getRankType();
        // A rank type other than "0" to "3" leaves tv_result as it was.
        switch (rank) {
            case "0":
                String stringTimes = bean.getScore();
                stringTimes = DateUtils.formatSeconds(stringTimes);
                holder.setText(R.id.tv_result, stringTimes);
                break;
            case "1":
                String distance = bean.getScore();
                // Integer.valueOf throws on a score that is not a whole number; a score of 12500
                // is shown as 12.50 kilometres, to two decimal places.
                distance = MathUtil.formatWithScale(2, MathUtil.divide2(Integer.valueOf(distance), 1000));
                holder.setText(R.id.tv_result, distance + "公里");
                break;
            case "2":
                String bounds = bean.getScore();
                holder.setText(R.id.tv_result, bounds + "大卡");
                break;
            case "3":
                String step = bean.getScore();
                holder.setText(R.id.tv_result, step + "步");
                break;
        }
        holder.setText(R.id.tv_head_nick, bean.getNickname());
        holder.loadImageSized(R.id.iv_rank_head, bean.getImage(), R.drawable.default_avatar_round);
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.item_group_rank1;
    }

    @Override
    protected void bindTypeOne(TwoTypeAdapter.ViewHolderTypeOne holder, Object object) {
        ImageView ivImage = (ImageView) holder.findView(R.id.iv_image1);
        TextView tvLabel = (TextView) holder.findView(R.id.tv_rank_num);
        GroupActivityRankBean.ReturnDataBean bean = (GroupActivityRankBean.ReturnDataBean) object;

        // Ranks "2" and "3" get medal images and hide the number; every other rank, "1" included,
        // shows its number as text in tv_rank_num.
        if (bean.getRank().equals("2")) {
            ivImage.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_image1, R.drawable.rank_2);
        } else if (bean.getRank().equals("3")) {
            ivImage.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_image1, R.drawable.rank_3);
        } else {
            ivImage.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_rank_num, bean.getRank());
        }

        holder.setText(R.id.tv_username, bean.getNickname());

        // Unlike type zero, this type check means any other host skips the score and leaves
        // tv_result1 unchanged.
        if (context != null && context instanceof GroupRealTimeRankActivity) {

            String rank = ((GroupRealTimeRankActivity) context).getRankType();
            switch (rank) {
                case "0":
                    String stringTimes = bean.getScore();
                    stringTimes = DateUtils.formatSeconds(stringTimes);
                    holder.setText(R.id.tv_result1, stringTimes);
                    break;
                case "1":
                    String distance = bean.getScore();
                    // Same rule as in type zero: the score must parse as an integer, and 12500
                    // becomes 12.50 kilometres.
                    distance = MathUtil.formatWithScale(2, MathUtil.divide2(Integer.valueOf(distance), 1000));
                    holder.setText(R.id.tv_result1, distance + "公里");
                    break;
                case "2":
                    String bounds = bean.getScore();
                    holder.setText(R.id.tv_result1, bounds + "大卡");
                    break;
                case "3":
                    String step = bean.getScore();
                    holder.setText(R.id.tv_result1, step + "步");
                    break;
            }
        }
        holder.loadImageSized(R.id.iv_headimg, bean.getImage(), R.drawable.default_avatar_round);
    }

}

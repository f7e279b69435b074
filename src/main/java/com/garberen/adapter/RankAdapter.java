/*
 * Binds a ranking list with two row types. Type zero rows use item_new_rank: with a positive
 * distance they show a ranked entry, otherwise they show the signed-in person from FocusApi with
 * the day panel instead of the rank panel. Type one rows use item_rank and always show a ranked
 * entry. Both show ranks 1 to 3 as a medal image and higher ranks as text, a metric chosen by
 * showType, and a days-run count from a registration date.
 */
package com.garberen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StringUtils;

import java.util.List;

public class RankAdapter extends TwoTypeAdapter {
    private Context context5;

    public RankAdapter(Context context, List<RecycleViewItemData> data) {
        super(context, data);
        this.context5 = context;
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.item_rank;
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.item_new_rank;
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object item) {
        // The cast requires every type zero item to be a DiscoverRankBean.
        DiscoverRankBean bean = (DiscoverRankBean) item;
        // A distance of zero or less counts as having no rank entry, so the else branch shows the
        // person's profile instead.
        if (bean.getDistance() > 0) {
            holder.findView(R.id.ll_day).setVisibility(View.GONE);
            holder.findView(R.id.ll_rang).setVisibility(View.VISIBLE);
            int rank = bean.getRank();
            TextView tvRank = (TextView) holder.findView(R.id.tv_rank);
            TextView tvDistance = (TextView) holder.findView(R.id.tv_distance);
            ImageView iv_rank = (ImageView) holder.findView(R.id.iv_rank);
            // Ranks above 3 show the number in the rank text view with the default text color,
            // while ranks 1 to 3 swap in a medal image and a matching color. A rank of 0 or below
            // also takes the image branch but matches no case, so neither the image nor the color
            // is set.
            if (rank > 3) {
                tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.c2f2f2f));
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setTypeface(ActivityNavigator.getTypeface(context5));
                iv_rank.setVisibility(View.GONE);
                tvRank.setText(String.valueOf(rank));
            } else {
                tvRank.setVisibility(View.GONE);
                iv_rank.setVisibility(View.VISIBLE);
                switch (bean.getRank()) {
                    case 1: {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_1st);
                        tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.rank_first_color));
                        break;
                    }
                    case 2: {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_2nd);
                        tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.cf5773d));
                        break;
                    }
                    case 3: {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_3rd);
                        tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.cf5df3b));
                        break;
                    }
                }
            }
            // Image paths are relative: ApiUrls.loadImageUrl is prefixed before loading, with the
            // dummy portrait as the fallback.
            holder.loadImageSized(R.id.iv_avatar, ApiUrls.loadImageUrl + bean.getImage(), R.mipmap.dummy_portrait);
            holder.setText(R.id.tv_nickname, bean.getNickname());
            int showType = bean.getShowType();
            TextView unit = (TextView) holder.findView(R.id.tv_unit);
            // showType 0 shows the distance with the unit label visible, while 1 shows the runtime
            // and 2 the count, both with the unit hidden. Other values set no text, so a recycled
            // row keeps its old figure.
            switch (showType) {
                case 0: {
                    unit.setVisibility(View.VISIBLE);
                    String distance = SportDataUtil.formatKilometers(bean.getDistance());
                    holder.setText(R.id.tv_distance, distance);
                    break;
                }
                case 1: {
                    unit.setVisibility(View.GONE);
                    String time = SportDataUtil.formatHoursMinutesSeconds(bean.getRuntime());
                    holder.setText(R.id.tv_distance, time);
                    break;
                }
                case 2: {
                    unit.setVisibility(View.GONE);
                    String count = String.valueOf(bean.getCount());
                    holder.setText(R.id.tv_distance, count);
                    break;
                }
            }
        } else {
            PersonBean person = FocusApi.getPerson();
            holder.loadImageSized(R.id.iv_avatar, ApiUrls.loadImageUrl + person.getImage(), R.mipmap.dummy_portrait);
            holder.setText(R.id.tv_nickname, person.getNickname());
            holder.findView(R.id.ll_day).setVisibility(View.VISIBLE);
            holder.findView(R.id.ll_rang).setVisibility(View.GONE);
        }
        // In both branches this reads the signed-in person's registration date, not the row
        // entry's date as type one rows do.
        String regdate = FocusApi.getPerson().getRegdate();
        if (StringUtils.isNotEmpty(regdate)) {
            // Today is formatted as yyyy-MM-dd from the current millis. The integer part of the
            // days between it and regdate fills 奔跑了 N天 (ran N days). An empty regdate leaves the
            // previous text in place.
            String comparetime = DateUtils.formatTimestampWithPattern("yyyy-MM-dd", String.valueOf(System.currentTimeMillis()));
            String runPeriod = "奔跑了 " + MathUtil.integerPart(DateUtils.daysBetween(comparetime, regdate)) + "天";
            holder.setText(R.id.tv_run_period, runPeriod);
        }
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object item) {
        // The cast requires every type one item to be a DiscoverRankBean.
        DiscoverRankBean bean = (DiscoverRankBean) item;
        int rank = bean.getRank();
        TextView tvRank = (TextView) holder.findView(R.id.tv_rank);
        TextView tvDistance = (TextView) holder.findView(R.id.tv_distance);
        ImageView iv_rank = (ImageView) holder.findView(R.id.iv_rank);
        if (rank > 3) {
            tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.c2f2f2f));
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setTypeface(ActivityNavigator.getTypeface(context5));
            iv_rank.setVisibility(View.GONE);
            tvRank.setText(String.valueOf(rank));
        } else {
            tvRank.setVisibility(View.GONE);
            iv_rank.setVisibility(View.VISIBLE);
            switch (bean.getRank()) {
                case 1: {
                    holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_1st);
                    tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.rank_first_color));
                    break;
                }
                case 2: {
                    holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_2nd);
                    tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.cf5773d));
                    break;
                }
                case 3: {
                    holder.setImageResource(R.id.iv_rank, R.mipmap.home_rank_3rd);
                    tvDistance.setTextColor(ActivityNavigator.getColor(context5, R.color.cf5df3b));
                    break;
                }
            }
        }
        holder.loadImageSized(R.id.iv_avatar, ApiUrls.loadImageUrl + bean.getImage(), R.mipmap.dummy_portrait);
        holder.setText(R.id.tv_nickname, bean.getNickname());
        // Here the days-run count uses the entry's own registration date.
        String regdate = bean.getRegdate();
        if (StringUtils.isNotEmpty(regdate)) {
            String comparetime = DateUtils.formatTimestampWithPattern("yyyy-MM-dd", String.valueOf(System.currentTimeMillis()));
            String runPeriod = "奔跑了 " + MathUtil.integerPart(DateUtils.daysBetween(comparetime, regdate)) + "天";
            holder.setText(R.id.tv_run_period, runPeriod);
        }
        int showType = bean.getShowType();
        TextView unit = (TextView) holder.findView(R.id.tv_unit);
        String out;
        // Uses the same showType mapping as type zero rows. The default branch returns before
        // tv_distance is set, so that view keeps any earlier text.
        switch (showType) {
            case 0: {
                unit.setVisibility(View.VISIBLE);
                out = SportDataUtil.formatKilometers(bean.getDistance());
                break;
            }
            case 1: {
                unit.setVisibility(View.GONE);
                out = SportDataUtil.formatHoursMinutesSeconds(bean.getRuntime());
                break;
            }
            case 2: {
                unit.setVisibility(View.GONE);
                out = String.valueOf(bean.getCount());
                break;
            }
            default: {
                return;
            }
        }
        holder.setText(R.id.tv_distance, out);
    }
}

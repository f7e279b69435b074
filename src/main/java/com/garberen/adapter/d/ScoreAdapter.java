/*
 * RecyclerView adapter for score detail entries. Each row shows one ScoredetailBean's remark,
 * update time and score. The holder looks up its three TextViews once when it is created, so
 * binding only sets text. setData replaces the list and redraws every row.
 */
package com.garberen.adapter.d;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.score.ScoreBean;

import java.util.List;

/**
 * 积分明细: one row per entry, showing what it was for, when, and the points.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<ScoreBean.ReturnDataBean.ScoredetailBean> items;

    public ScoreAdapter(Context context, List<ScoreBean.ReturnDataBean.ScoredetailBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Shows the given list (the screen passes the list it keeps appending to).
     */
    public void setData(List<ScoreBean.ReturnDataBean.ScoredetailBean> items) {
        // Replacing the reference and calling notifyDataSetChanged rebinds every row. Passing the
        // same list again after appending to it is enough to show the new entries.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_detail, parent, false);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreViewHolder holder, int position) {
        ScoreBean.ReturnDataBean.ScoredetailBean item = items.get(position);
        holder.remarkView.setText(item.getRemark());
        holder.timeView.setText(item.getUpdatetime());
        holder.scoreView.setText(item.getScore());
    }

    /**
     * Holds the row's remark, time and score views, so onBindViewHolder needs no findViewById
     * calls.
     */
    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        TextView remarkView;
        TextView timeView;
        TextView scoreView;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            remarkView = (TextView) itemView.findViewById(R.id.score_item_remark);
            timeView = (TextView) itemView.findViewById(R.id.score_item_time);
            scoreView = (TextView) itemView.findViewById(R.id.score_item_score);
        }
    }
}

/*
 * Fills a run history list whose rows come in two types: type zero rows are day headers backed by
 * a String, and type one rows are single runs backed by a HistoryItemEntity. Each type has a
 * layout id and a bind method here for the TwoTypeAdapter base.
 */
package com.garberen.adapter.list;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.SportDataUtil;

import java.util.List;

public class HistoryAdapter extends TwoTypeAdapter {

    /**
     * Kept so that each run row can fetch the typeface.
     */
    private Context context1;

    public HistoryAdapter(Context context, List<RecycleViewItemData> listData) {
        super(context, listData);
        context1 = context;
    }


    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.item_recycler_history_day;
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object data) {
        // For type zero, data must be a String or the cast throws.
        holder.setText(R.id.tv_day,(String)data);
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object data) {
        // For type one, data must be a HistoryItemEntity or the cast throws.
        HistoryItemEntity historyItemEntity = (HistoryItemEntity) data;

        // The distance text uses getDistance, while the pace below divides by getShowDistance.
        String distance = SportDataUtil.formatKilometers(historyItemEntity.getDistance());
        String time = "" + SportDataUtil.formatHoursMinutesSeconds(historyItemEntity.getRuntime());
        // runtime per kilometre of the shown distance
        String pace = "" + SportDataUtil.formatMinutesSeconds(historyItemEntity.getShowDistance() == 0 ? 0 :
                (int) (historyItemEntity.getRuntime() /
                        (historyItemEntity.getShowDistance() / 1000f)));

        // Pace example: runtime 1500 over showDistance 5000 gives 1500 / 5.0 = 300. The 1000f
        // keeps the division in floating point, so 500 becomes 0.5, not 0. A showDistance of 0
        // shows a pace of 0 and skips the division.
        holder.setText(R.id.tv_distance,distance);
        holder.setText(R.id.tv_time,time);
        holder.setText(R.id.tv_pace,pace);

        // Only the distance text gets this typeface; time and pace keep the layout's font.
        Typeface tf = ActivityNavigator.getTypeface(context1);
        ((TextView) holder.findView(R.id.tv_distance)).setTypeface(tf);

    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.item_recylerview_run_list;
    }
}

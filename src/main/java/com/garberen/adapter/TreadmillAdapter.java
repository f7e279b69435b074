/*
 * Lists treadmill entries from TreadmillInfoModel, one per row, each with a connected mark, a step
 * value, a name and a data line.
 */
package com.garberen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.train.bluetooth.TreadmillInfoModel;

import java.util.List;

public class TreadmillAdapter extends BaseListAdapter<TreadmillInfoModel> {
    public TreadmillAdapter(Context context, List<TreadmillInfoModel> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_treadmill;
    }

    /**
     * The connected mark is visible only for a connected treadmill. Steps, name and data
     * fill the text fields.
     */
    @Override
    protected void bindItem(BaseViewHolder vh, TreadmillInfoModel item, int position) {
        ((ImageView) vh.findView(R.id.iv_treadmill_connected)).setVisibility(item.isConnected()?View.VISIBLE:View.GONE);
        // getSteps is handed to setImageResource for the view with id tv, while the name and data
        // below are set as text.
        vh.setImageResource(R.id.tv, item.getSteps());

        vh.setText(R.id.tv_name,item.getDisplayName());
        vh.setText(R.id.tv_subName,item.getData());
    }
}

/*
 * Lists medal records with an icon, a name, and either the date the medal was earned or a
 * not-obtained label.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.SimpleListAdapter;
import com.garberen.bean.MedalsBean;
import com.garberen.util.DateUtils;

import java.util.List;

public class MedalRecordAdapter extends SimpleListAdapter<MedalsBean> {

    public MedalRecordAdapter(Context context, List<MedalsBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_medal_record;
    }

    @Override
    protected void bindItem(ViewHolder vh, MedalsBean item) {
        vh.setImageUrl(R.id.iv_medal, item.getIcon());
        vh.setText(R.id.tv_medal_name, item.getName());
        // The yyyy.MM.dd date is always formatted but shown only when get is not "0". A get of "0"
        // shows 未获得 (not obtained), and any other value, null included, shows the date.
        String time = DateUtils.formatTimestampWithPattern("yyyy.MM.dd", item.getGettime());
        if("0".equals(item.getGet())){
            vh.setText(R.id.tv_medal_time,"未获得");
        }else{
            vh.setText(R.id.tv_medal_time,time);

        }
    }
}

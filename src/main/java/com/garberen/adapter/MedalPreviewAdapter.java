/*
 * Shows medals as images only. It uses the same row layout as the full medal list but leaves the
 * name view unbound.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.SimpleListAdapter;
import com.garberen.bean.MedalBean;

import java.util.List;

public class MedalPreviewAdapter extends SimpleListAdapter<MedalBean.ReturnDataBean> {


    public MedalPreviewAdapter(Context context, List<MedalBean.ReturnDataBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_medal;
    }

    @Override
    protected void bindItem(ViewHolder vh, MedalBean.ReturnDataBean item) {
        // Uses the same image choice as the medal list: the icon URL first, then imageDraw unless
        // it is -1, and otherwise nothing is set.
        if (item.getIcon()!=null){
            vh.setImageUrl(R.id.iv_medal,item.getIcon());
        }else if (item.getImageDraw()!=-1){
            vh.setImageResource2(R.id.iv_medal,item.getImageDraw());
        }
    }
}

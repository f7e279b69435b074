/*
 * Shows medals as an image and a name per row through SimpleListAdapter.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.SimpleListAdapter;
import com.garberen.bean.MedalBean;

import java.util.List;

public class MedalAdapter extends SimpleListAdapter<MedalBean.ReturnDataBean> {


    public MedalAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_medal;
    }

    @Override
    protected void bindItem(ViewHolder vh, MedalBean.ReturnDataBean item) {

        // A remote icon URL takes priority; otherwise a local drawable is used when imageDraw is
        // not -1. With neither, the image view is not set here, so a recycled row keeps its
        // previous picture.
        if (item.getIcon()!=null){
            vh.setImageUrl(R.id.iv_medal,item.getIcon());
        }else if (item.getImageDraw()!=-1){
            vh.setImageResource2(R.id.iv_medal,item.getImageDraw());
        }
        vh.setText(R.id.tv_medal_name, item.getName());
    }
}

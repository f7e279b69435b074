/*
 * List adapter for the praiser avatar strip on a live card. Each row loads only the praiser's
 * image, from the image URL base plus the image name, with a default avatar as placeholder.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.DiscoverPraiserBean;
import com.garberen.util.ApiUrls;

import java.util.List;

public class PraiserAdapter extends BaseListAdapter<DiscoverPraiserBean.ResultBean> {

    public PraiserAdapter(Context ctx, List<DiscoverPraiserBean.ResultBean> data) {
        super(ctx, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.listitem_praiser2;
    }

    @Override
    protected void bindItem(BaseViewHolder h, DiscoverPraiserBean.ResultBean b, int position) {
        String image = b.getImage();
        h.loadImage(R.id.listitem_praiser_image, ApiUrls.loadImageUrl + image, R.mipmap.ic_avatar_default);
    }

}

/*
 * List adapter for the full praiser list that shows each praiser's avatar, nickname and when they
 * praised. The time is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown as relative text from
 * DateUtils, falling back to the date part.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.DiscoverPraiserBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PraiserTimeAdapter extends BaseListAdapter<DiscoverPraiserBean.ResultBean> {

    private SimpleDateFormat dateFormat;

    public PraiserTimeAdapter(Context ctx, List<DiscoverPraiserBean.ResultBean> data) {
        super(ctx, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.listitem_praiser;
    }

    @Override
    protected void bindItem(BaseViewHolder h, DiscoverPraiserBean.ResultBean b, int position) {
        String image = b.getImage();
        h.loadImage(R.id.listitem_praiser_image, ApiUrls.loadImageUrl + image, R.mipmap.ic_avatar_default);

        h.setText(R.id.listitem_praiser_username, b.getNickname());

        // When formatTimeAgo returns null, the row shows the text before the first space, which is
        // the yyyy-MM-dd date. A time that fails to parse leaves the time view unchanged.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String datetime = b.getTime();
            String lastTime = DateUtils.formatTimeAgo(dateFormat.parse(datetime));
            h.setText(R.id.listitem_praiser_time, lastTime == null ? datetime.split(" ")[0] : lastTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}

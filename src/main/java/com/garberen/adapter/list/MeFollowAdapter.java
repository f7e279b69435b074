/*
 * Binds the users the signed-in user follows to item_friends rows with an avatar, a nickname and
 * an icon. Unlike the guest lists, no state is read: every row's icon leads to the cancel dialog.
 * Clicks go through listeners that read the package-visible context and handler, using the bean's
 * fid both for the profile page and for the cancel dialog.
 */
package com.garberen.adapter.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.MeFollowBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.ResourceUtil;
import com.garberen.widght.discover.RoundImageView;

import java.util.List;

/**
 * I pay attention to adapter
 */

public class MeFollowAdapter extends BaseAdapter {

    Context context;
    Handler handler;

    /**
     * Must not be null, since getCount, getItem and getView all dereference it.
     */
    private List<MeFollowBean.ResultBean> items;//Followed users shown in the list
    private LayoutInflater inflater;

    public MeFollowAdapter(Context context, List<MeFollowBean.ResultBean> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
    }
    /**
     * Only swaps the list; call notifyDataSetChanged for the rows to follow.
     */
    public void setItems(List<MeFollowBean.ResultBean> items){
        this.items=items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeFollowBean.ResultBean bean = this.items.get(position);
        ViewHolder holder;
        // Inflates a row and caches its three views only when nothing is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_friends, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.rv_image);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image name shows the run_user bitmap; otherwise the name is appended to
        // ApiUrls.loadImageUrl.
        if(bean.getImage()!=null&&!bean.getImage().equals("")){
            AsyncImageLoader.getInstance(this.context).display(ApiUrls.loadImageUrl+bean.getImage(),holder.avatar);
        }else {
            holder.avatar.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.mipmap.run_user));
        }
        holder.avatar.setOnClickListener(new MeFollowProfileListener(this,bean));
        if(bean.getNickname()!=null&&!bean.getNickname().equals("")){
            holder.nickname.setText(bean.getNickname());
        }else {
            // Set explicitly so that a reused row drops the previous user's name.
            holder.nickname.setText("");
        }
        // Every row gets the cancel action; the icon's image and visibility come from the layout,
        // since this adapter never sets them.
        holder.stateIcon.setOnClickListener(new MeFollowCancelListener(this,bean));
        return convertView;
    }


    static class ViewHolder {
        RoundImageView avatar;
        TextView nickname;
        ImageView stateIcon;
    }

}

/*
 * Binds the signed-in user's fans to item_friend rows that show only an avatar and a nickname.
 * Rows are reused through a ViewHolder tag. No handler is held and no action button is shown, so
 * the only click a row takes is on the avatar, which opens that fan's profile.
 */
package com.garberen.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.MeFansBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.ResourceUtil;
import com.garberen.widght.discover.RoundImageView;

import java.util.List;

/**
 * My fans adapter
 */

public class MeFansAdapter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, since every adapter method dereferences it.
     */
    private List<MeFansBean.ResultBean> items;//Fans shown in the list
    private LayoutInflater inflater;
    /**
     * Replaces the reference only; the shown rows change after notifyDataSetChanged.
     */
    public void setItems(List<MeFansBean.ResultBean> items){
        this.items=items;
    }

    public MeFansAdapter(Context context, List<MeFansBean.ResultBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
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
        MeFansBean.ResultBean bean = this.items.get(position);
        ViewHolder holder;
        // Inflates item_friend, not item_friends, so the holder caches only the avatar and the
        // name.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_friend, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.rv_image);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Falls back to the run_user bitmap when the image name is null or empty.
        if(bean.getImage()!=null&& !bean.getImage().equals("")){
            AsyncImageLoader.getInstance(this.context).display(ApiUrls.loadImageUrl+bean.getImage(),holder.avatar);
        }else {
            holder.avatar.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.mipmap.run_user));
        }
        if(bean.getNickname()!=null&&!bean.getNickname().equals("")){
            holder.nickname.setText(bean.getNickname());
        }else {
            // Cleared so that a recycled row loses the previous fan's name.
            holder.nickname.setText("");
        }
        // Replaced on every bind, so the click opens the profile of the fan this row now shows.
        holder.avatar.setOnClickListener(new MeFansProfileListener(this,bean));

        return convertView;
    }


    static class ViewHolder {
        RoundImageView avatar;
        TextView nickname;
    }

}

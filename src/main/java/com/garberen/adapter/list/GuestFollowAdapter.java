/*
 * Binds the users a guest follows to list rows. The row layout, ViewHolder reuse and state icon
 * logic match the guest fans list, but every listener keys on the bean's fid instead of a uid. The
 * package-visible context and handler fields are read by the listeners when they fire: the context
 * starts the profile page, and the handler is passed to the follow and cancel dialogs.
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
import com.garberen.bean.GuestFollowBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.ResourceUtil;
import com.garberen.widght.discover.RoundImageView;

import java.util.List;

/**
 * Adapter for a guest's follow list
 */

public class GuestFollowAdapter extends BaseAdapter {

    Context context;
    Handler handler;
    /**
     * Must not be null, since getCount, getItem and getView all dereference it.
     */
    private List<GuestFollowBean.ResultBean> items;//Followed users shown in the list
    private LayoutInflater inflater;

    public GuestFollowAdapter(Context context, List<GuestFollowBean.ResultBean> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler=handler;
        inflater = LayoutInflater.from(this.context);
    }
    /**
     * Only replaces the reference; the rows change after notifyDataSetChanged is called.
     */
    public void setItems(List<GuestFollowBean.ResultBean> items){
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
        // Ids are positions, so they do not stay attached to a user when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuestFollowBean.ResultBean bean = this.items.get(position);
        ViewHolder holder=null;
        // Inflates and caches the views only when there is no row to recycle; otherwise the holder
        // is read back from the tag.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_friends, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.rv_image);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // An empty or null image name loads the default run_user bitmap; any other value is
        // appended to ApiUrls.loadImageUrl.
        if(bean.getImage()!=null && !bean.getImage().equals("")){
            AsyncImageLoader.getInstance(this.context).display(ApiUrls.loadImageUrl+bean.getImage(),holder.avatar);
        }else{
            holder.avatar.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.mipmap.run_user));
        }
        holder.avatar.setOnClickListener(new GuestFollowProfileListener(this,bean));
        if(bean.getNickname()!=null&&!bean.getNickname().equals("")){
            holder.nickname.setText(bean.getNickname());
        }else{
            // Cleared so that a reused row does not keep the previous user's name.
            holder.nickname.setText("");
        }
        // a recycled row may still have the icon hidden from state 2
        holder.stateIcon.setVisibility(View.VISIBLE);
        // State 0 shows add and opens the tip dialog, 1 shows delete and opens the message dialog,
        // 2 hides the icon, and any other value shows delete with the same message dialog as 1;
        // all of them pass the fid.
        if(bean.getState()==0){
            holder.stateIcon.setImageResource(R.mipmap.btn_add_normal);
            holder.stateIcon.setOnClickListener(new GuestFollowAddListener(this,bean));
        }else if(bean.getState()==1){
            holder.stateIcon.setImageResource(R.mipmap.btn_delete_pressed);
            holder.stateIcon.setOnClickListener(new GuestFollowCancelListener(this,bean));
        }else if(bean.getState()==2){
            holder.stateIcon.setVisibility(View.GONE);
        }else{
            holder.stateIcon.setImageResource(R.mipmap.btn_delete_pressed);
            holder.stateIcon.setOnClickListener(new GuestFollowRequestListener(this,bean));
        }
        return convertView;
    }


    static class ViewHolder {
        RoundImageView avatar;
        TextView nickname;
        ImageView stateIcon;
    }

}

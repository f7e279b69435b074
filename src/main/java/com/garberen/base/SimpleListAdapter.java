/*
 * Adapter for a ListView or GridView whose rows all use one layout: a subclass gives getLayoutId
 * and bindItem. getView inflates a row only when none is passed in for reuse, keeps a ViewHolder
 * in the row's tag, and calls bindItem every time. ViewHolder looks up views by id and sets text,
 * URL images through GlideImageLoader, or resource images.
 */
package com.garberen.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garberen.util.glide.GlideImageLoader;

import java.util.List;

/**
 * 单一布局的GridView/ListView适配器
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, not a copy: changes to it show after notifyDataSetChanged.
     */
    protected List<T> dataList;

    public SimpleListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(ViewHolder holder, T item);

    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a null from setData shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Not guarded; it is reached only for positions below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row already has its holder in the tag; without setTag the else branch would get
        // null.
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every call, so bindItem must set each view it uses, or a reused row keeps its
        // old values.
        bindItem(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {

        private Context context;
        View itemView;

        public ViewHolder(Context context, View itemView) {
            this.context = context;
            this.itemView = itemView;
        }

        public View findView(int resId) {
            // Looks the view up on every call; the holder keeps no view references.
            return itemView.findViewById(resId);
        }

        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setText(text);
        }

        public void setImageUrl(int resId, String url) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            GlideImageLoader.load(context, url, imageView);
        }

        /**
         * drawable is a drawable resource id.
         */
        public void setImageResource2(int resId, int drawable) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            // A recycled row may still have a url load running into this view.
            Glide.clear(imageView);
            imageView.setImageResource(drawable);
        }
    }
}

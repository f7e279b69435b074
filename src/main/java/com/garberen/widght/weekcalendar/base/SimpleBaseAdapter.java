/*
 * Generic BaseAdapter over a list that leaves the row layout and binding to subclasses. getView
 * inflates a row only when no recycled view is passed in and stores a ViewHolder as that row's
 * tag. On reuse it takes the holder back from the tag, so getItemView always receives a row and
 * its own holder.
 */
package com.garberen.widght.weekcalendar.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单列表适配器: 子类给出条目布局和绑定, 条目视图按 id 缓存在 ViewHolder 里.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;

    public SimpleBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /** 条目布局 */
    public abstract int getItemResource();

    /** 绑定第 position 条, 返回 convertView */
    public abstract View getItemView(int position, View convertView, ViewHolder viewHolder);

    /** 数据变了, 重新绑定 */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, getItemResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates gets its holder as its tag, so the cast holds for
            // rows it recycled itself.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /** 条目里按 id 找到的视图 */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getView(int id) {
            // Found views are cached by id. An id missing from the row yields null and is searched
            // again on the next call.
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}

/*
 * Shows a list of T in a RecyclerView where every row uses the one layout from getLayoutId. The
 * adapter keeps its own copy of the items. onCreateViewHolder inflates that layout, wraps it in a
 * BaseViewHolder and, if a click listener is already set, attaches an ItemClickListener.
 * onBindViewHolder then passes each item and its position to the subclass's bindItem, which fills
 * the row through the holder's helpers. setItems replaces the copy and redraws every row.
 */
package com.garberen.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.callback.OnItemClickListener;
import com.garberen.util.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    /**
     * Copies the given rows into the adapter's own list, so later edits to the caller's list are
     * not seen until setItems; a null list makes addAll throw.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.items.addAll(items);
        this.context = context;
    }

    protected abstract int getLayoutId();


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    protected abstract void bindItem(BaseViewHolder holder, T item, int position);

    /**
     * This is read only when holders are created, so set it before the rows are first laid out;
     * holders made earlier get no click handler.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows and redraws each visible one; no per-item change is reported.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(context, view);

        if (itemClickListener != null) {
            baseViewHolder.itemView.setOnClickListener(new ItemClickListener(BaseListAdapter.this, baseViewHolder));
        }
        return baseViewHolder;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        View itemView;

        public BaseViewHolder(Context context,View itemView) {
            super(itemView);
            this.itemView =itemView;
            this.context=context;
        }
        public View findView(int resId) {
            return itemView.findViewById(resId);
        }
        public void setImageResource(int resId, int avatar) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            // Visibility is forced on because a recycled row may have had this view hidden by an
            // earlier bind.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(avatar));

        }
        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

        }
        public void loadImage(int resId, String path, int defaultPic) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithPlaceholderNoCache(context, path, defaultPic, imageView);
        }
    }


}

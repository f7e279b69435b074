/*
 * Shows a list of RecycleViewItemData in a RecyclerView with two row kinds, chosen by each item's
 * getType value, 0 or 1. onCreateViewHolder inflates the layout for that type, builds
 * ViewHolderTypeZero or ViewHolderTypeOne, and attaches whichever click forwarders have listeners
 * set at that moment; type 1 rows may get both a click and a long-click forwarder.
 * onBindViewHolder passes the item's getT payload to bindTypeZero or bindTypeOne. Each forwarder
 * reads its listener field again on every click.
 */
package com.garberen.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加多种布局
 */
public abstract class TwoTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<RecycleViewItemData> items = new ArrayList<>();
    protected OnTypeZeroClickListener typeZeroClickListener;
    protected OnTypeOneClickListener typeOneClickListener;
    protected OnTypeOneLongClickListener typeOneLongClickListener;

    /**
     * Copies the rows so the caller's list is not shared; the context is kept so holders can
     * resolve drawables and colours.
     */
    public TwoTypeAdapter(Context context, List<RecycleViewItemData> items) {
        this.items.addAll(items);
        this.context = context;
    }

    protected abstract int getLayoutIdTypeZero();


    /**
     * Both bind methods get the item's getT payload as a plain Object; the subclass casts it to
     * whatever it stored for that type.
     */
    protected abstract void bindTypeZero(ViewHolderTypeZero holder, Object object);
    protected abstract void bindTypeOne(ViewHolderTypeOne holder, Object object);

    /**
     * Listeners set here reach only holders created afterwards, since onCreateViewHolder checks
     * them once per holder.
     */
    public void setTypeZeroClickListener(OnTypeZeroClickListener onTypeZeroClickListener) {
        this.typeZeroClickListener = onTypeZeroClickListener;
    }

    public void setTypeOneClickListener(OnTypeOneClickListener onTypeOneClickListener) {
        this.typeOneClickListener = onTypeOneClickListener;
    }
    /**
     * The long-click listener has the same method name as the click ones, onItemClick, but it is
     * called on a long press of a type 1 row.
     */
    public void setTypeOneLongClickListener(OnTypeOneLongClickListener onTypeOneLongClickListener) {
        this.typeOneLongClickListener = onTypeOneLongClickListener;
    }
    /**
     * Clears, refills and redraws all rows; the list passed in is copied, not kept.
     */
    public void setItems(List<RecycleViewItemData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected abstract int getLayoutIdTypeOne();




    @Override
    public int getItemCount() {
        // A null list, possible only if a subclass reassigns the protected field, counts as zero
        // rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Values other than 0 and 1 fall through both switches below.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The holder comes from onCreateViewHolder for this same type, so the casts hold.
        switch (getItemViewType(position)){
            case 0:
                bindTypeZero((ViewHolderTypeZero)holder,items.get(position).getT());
                break;
            case 1:
                bindTypeOne((ViewHolderTypeOne)holder,items.get(position).getT());
                break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                // attachToRoot is false because RecyclerView adds the row to the parent itself;
                // the parent is still passed so its layout params apply.
                View view0 = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdTypeZero(), parent, false);
                ViewHolderTypeZero holderType0 = new ViewHolderTypeZero(context, view0);
                if (typeZeroClickListener != null) {
                    holderType0.itemView.setOnClickListener(new TypeZeroClickListener(TwoTypeAdapter.this, holderType0));
                }
                return holderType0;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdTypeOne(), parent, false);
                ViewHolderTypeOne holderType1 = new ViewHolderTypeOne(context, view1);
                if (typeOneClickListener != null) {
                    holderType1.itemView.setOnClickListener(new TypeOneClickListener(TwoTypeAdapter.this, holderType1));
                }
                // A type 1 row can carry both listeners. The long-click one returns true, so no
                // click follows a long press.
                if (typeOneLongClickListener != null) {
                    holderType1.itemView.setOnLongClickListener(new TypeOneLongClickListener(TwoTypeAdapter.this, holderType1));
                }
                return holderType1;
        }
        // Reached only when viewType is neither 0 nor 1.
        return null;
    }


    /**
     * Same method shape as the click interfaces, but TypeOneLongClickListener calls it from a long
     * press.
     */
    public interface OnTypeOneLongClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnTypeOneClickListener {
        void onItemClick(View view, int position);
    }


    public interface OnTypeZeroClickListener {
        void onItemClick(View view, int position);
    }



    /**
     * 类型0 的Holder
     */
    public static class ViewHolderTypeZero extends RecyclerView.ViewHolder {

        private Context context;
        /**
         * Same view as the inherited itemView; the forwarders in this package read it for the row
         * they report.
         */
        View itemView;

        public ViewHolderTypeZero(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
        }

        public View findView(int resId) {
            return itemView.findViewById(resId);
        }


        /**
         * avatar is a drawable resource id resolved through the holder's context; the view is set
         * visible first in case a recycled row hid it.
         */
        public void setImageResource(int resId, int avatar) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(avatar));

        }

        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

        }


        /**
         * 显示图片，带占位图
         */
        public void loadImageSized(int resId, String path, int defaultPic) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithPlaceholderNoCache(context, path, defaultPic, imageView);
        }
    }


    /**
     * 类型1的Holder
     */
    public static class ViewHolderTypeOne extends RecyclerView.ViewHolder {

        private Context context;
        View itemView;

        public ViewHolderTypeOne(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
        }

        public View findView(int resId) {
            return itemView.findViewById(resId);
        }


        public void setImageResource(int resId, int avatar) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(avatar));

        }

        /**
         * Loads path through GlideImageLoader.load, which takes no placeholder, unlike
         * loadImageSized below.
         */
        public void loadImage(int resId, String path) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.load(context, path, imageView);
        }

        public void loadImageSized(int resId, String path, int defaultPic) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithPlaceholderNoCache(context, path, defaultPic, imageView);
        }


        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        /**
         * color is a colour resource id, such as one under R.color, turned into an ARGB value by
         * ContextCompat.getColor with the holder's context; a raw ARGB int passed here is treated
         * as an id.
         */
        public void setTextColor(int resId,int color){
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(context,color));
        }

    }


}

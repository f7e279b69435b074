/*
 * Shows a list of RecycleViewItemData in a RecyclerView where each item's getType value, 0, 1 or
 * 2, picks one of three layouts and holder classes. getItemViewType reads that value.
 * onCreateViewHolder inflates the matching layout, builds the matching holder and, when that
 * type's listener is set, attaches a click forwarder. onBindViewHolder reads the type again and
 * passes the item's getT payload to bindType0, bindType1 or bindType2. Each type has its own
 * listener field and forwarder class.
 */
package com.garberen.base;

import android.content.Context;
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
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<RecycleViewItemData> items = new ArrayList<>();
    /**
     * No setter for this field is declared in this class, so only subclasses or classes in this
     * package assign it; it is checked when type 0 holders are created.
     */
    protected OnFirstItemClickListener firstItemClickListener;
    protected OnSecondItemClickListener secondItemClickListener;
    protected OnThirdItemClickListener thirdItemClickListener;

    public MultiTypeAdapter(Context context, List<RecycleViewItemData> items) {
        this.items.addAll(items);
        this.context = context;
    }

    protected abstract int getLayoutIdType0();


    /**
     * Each bind method receives the raw getT payload as Object, so the subclass must cast it to
     * the class it stored for that type.
     */
    protected abstract void bindType0( ViewHolderType0 holder, Object object);
    protected abstract void bindType2( ViewHolderType2 holder, Object object);
    protected abstract void bindType1( ViewHolderType1 holder, Object object);

    /**
     * Takes effect only for type 2 holders created after this call, since onCreateViewHolder
     * checks it then.
     */
    public void setThirdItemClickListener(OnThirdItemClickListener onThirdItemClickListener) {
        this.thirdItemClickListener = onThirdItemClickListener;
    }

    public void setSecondItemClickListener(OnSecondItemClickListener onSecondItemClickListener) {
        this.secondItemClickListener = onSecondItemClickListener;
    }

    /**
     * Clears and refills the list, then rebinds every row; if the argument is this adapter's own
     * items list, clear empties it before addAll runs, leaving 0 rows.
     */
    public void setItems(List<RecycleViewItemData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected abstract int getLayoutIdType2();

    protected abstract int getLayoutIdType1();



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot, not the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored value must be 0, 1 or 2 for onCreateViewHolder and onBindViewHolder to handle
        // it.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // RecyclerView hands back a holder created for this same view type, so each cast below
        // matches; a type outside 0 to 2 binds nothing.
        switch (getItemViewType(position)){
            case 0:
                bindType0((ViewHolderType0)holder,items.get(position).getT());
                break;
            case 1:
                bindType1((ViewHolderType1)holder,items.get(position).getT());
                break;
            case 2:
                bindType2((ViewHolderType2)holder,items.get(position).getT());
                break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                // Inflating with attachToRoot false lets the parent's layout params apply while
                // RecyclerView attaches the row itself.
                View view0 = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdType0(), parent, false);
                ViewHolderType0 holderType0 = new ViewHolderType0(context, view0);
                // The forwarder reads firstItemClickListener on every click, so a listener swapped
                // in later is used by rows that already have a forwarder.
                if (firstItemClickListener != null) {
                    holderType0.itemView.setOnClickListener(new MultiTypeClickListener(MultiTypeAdapter.this, holderType0));
                }
                return holderType0;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdType1(), parent, false);
                ViewHolderType1 holderType1 = new ViewHolderType1(context, view1);
                if (secondItemClickListener != null) {
                    holderType1.itemView.setOnClickListener(new MultiTypeSecondClickListener(MultiTypeAdapter.this, holderType1));
                }
                return holderType1;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdType2(), parent, false);
                ViewHolderType2 holderType2 = new ViewHolderType2(context, view2);
                if (thirdItemClickListener != null) {
                    holderType2.itemView.setOnClickListener(new MultiTypeThirdClickListener(MultiTypeAdapter.this, holderType2));
                }
                return holderType2;
        }
        // Reached only when viewType is none of 0, 1 or 2.
        return null;
    }


    /**
     * The three listener interfaces share one method; the row's type decides which one its clicks
     * reach.
     */
    public interface OnThirdItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSecondItemClickListener {
        void onItemClick(View view, int position);
    }


    public interface OnFirstItemClickListener {
        void onItemClick(View view, int position);
    }


    public static class ViewHolderType0 extends RecyclerView.ViewHolder {

        private Context context;
        /**
         * Refers to the same view as the inherited itemView; the click forwarders in this package
         * read this field.
         */
        View itemView;

        public ViewHolderType0(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
        }

        public View findView(int resId) {
            return itemView.findViewById(resId);
        }


        /**
         * resId must name a TextView in this row; the view is made visible in case an earlier bind
         * of a recycled row hid it.
         */
        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

    }

    public static class ViewHolderType2 extends RecyclerView.ViewHolder {

        private Context context;
        View itemView;

        public ViewHolderType2(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
        }

        public View findView(int resId) {
            return itemView.findViewById(resId);
        }


        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

    }


    public static class ViewHolderType1 extends RecyclerView.ViewHolder {

        private Context context;
        View itemView;

        public ViewHolderType1(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
        }

        public View findView(int resId) {
            return itemView.findViewById(resId);
        }

        public void setText(int resId, String text) {
            TextView textView = (TextView) itemView.findViewById(resId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        /**
         * Makes the ImageView visible, then hands path and defaultPic, with the holder's context,
         * to GlideImageLoader.loadWithPlaceholderNoCache.
         */
        public void loadImage(int resId, String path, int defaultPic) {
            ImageView imageView = (ImageView) itemView.findViewById(resId);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithPlaceholderNoCache(context, path, defaultPic, imageView);
        }

    }


}

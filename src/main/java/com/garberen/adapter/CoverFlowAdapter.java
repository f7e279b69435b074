/*
 * Adapts a BaseAdapter to FancyCoverFlow by placing each subclass item view inside a
 * FancyCoverFlowItemWrapper, which takes on the cover flow's current reflection settings.
 */
package com.garberen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garberen.widght.train.FancyCoverFlow;
import com.garberen.widght.train.FancyCoverFlowItemWrapper;

/**
 * Subclasses supply the item view through getCoverFlowItem. getView is final so that every item
 * is wrapped to carry the cover flow's reflection settings.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View coverFlowItemView = null;
        // The parent must be a FancyCoverFlow, because reflection settings are read from it; any
        // other parent makes this cast throw.
        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;
        FancyCoverFlowItemWrapper fancyCoverFlowItemWrapper = null;

        if (convertView != null) {
            fancyCoverFlowItemWrapper = (FancyCoverFlowItemWrapper) convertView;
            // On reuse, the wrapper's single child is offered to the subclass as its recycled view
            // and then removed, because a view can have only one parent before it is added again.
            coverFlowItemView = fancyCoverFlowItemWrapper.getChildAt(0);
            fancyCoverFlowItemWrapper.removeAllViews();
        } else {
            fancyCoverFlowItemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        View coverFlowItem = this.getCoverFlowItem(position, coverFlowItemView, parent);

        if (coverFlowItem == null) {
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        // Gap and ratio are copied only when reflection is on; when it is off, the wrapper keeps
        // whatever values it held before.
        boolean isReflection = fancyCoverFlow.isReflectionEnabled();

        fancyCoverFlowItemWrapper.setReflectionEnabled(isReflection);

        if (isReflection) {
            fancyCoverFlowItemWrapper.setReflectionGap(fancyCoverFlow.getReflectionGap());
            fancyCoverFlowItemWrapper.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
        }
        fancyCoverFlowItemWrapper.addView(coverFlowItem);
        // The wrapper takes the item's own layout params, so it is sized as the item would be.
        fancyCoverFlowItemWrapper.setLayoutParams(coverFlowItem.getLayoutParams());
        return fancyCoverFlowItemWrapper;
    }
}

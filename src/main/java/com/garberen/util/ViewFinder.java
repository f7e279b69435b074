package com.garberen.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    /**
     * Finds a view with the given id. Will look for the view in the specified
     * {@link android.view.View} and any of its descendants.
     *
     * This method will cache the {@link android.view.View} references in the
     * view's tag with a {@link android.util.SparseArray}.
     *
     * @param view   the view object
     * @param viewId the identifier for the view object
     * @return the view object
     */
    public static <T extends View> T findViewCached(final View view, final int viewId)
    {
        // The view's tag holds this cache, so any other tag object throws ClassCastException here.
        SparseArray<View> array = (SparseArray<View>) view.getTag();
        if (array == null) {
            final SparseArray<View> arrayTmp = new SparseArray<View>();
            view.setTag(arrayTmp);
            array = arrayTmp;
        }

        View outview = array.get(viewId);
        if (outview == null) {
            outview = view.findViewById(viewId);
            // A null result is stored as well, but get treats it as a miss, so an absent id is
            // searched again on every call.
            array.put(viewId, outview);
        }

        return (T) outview;
    }
}

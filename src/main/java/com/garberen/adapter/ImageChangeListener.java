/*
 * Answers the device strip's current-image callback with an empty body, so a change of image has
 * no effect.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.util.gallery.PhotoHorizontal;

class ImageChangeListener implements PhotoHorizontal.CurrentImageChangeListener {
    final DiscoverStrategyAdapter adapter;

    ImageChangeListener(DiscoverStrategyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCurrentImageChanged(int curIndex, View view) {}
}

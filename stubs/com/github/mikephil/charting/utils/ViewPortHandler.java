// Stand-in for MPAndroidChart 3.0.x: ViewPortHandler, the chart's content area in pixels and the
// window of x values shown in it.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float lowestVisibleX;
    private float visibleXRange = 1f;

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    public void setLowestVisibleX(float x) {
        this.lowestVisibleX = x;
    }

    public float getVisibleXRange() {
        return visibleXRange;
    }

    public void setVisibleXRange(float range) {
        this.visibleXRange = range > 0f ? range : 1f;
    }

    public float getHighestVisibleX() {
        return lowestVisibleX + visibleXRange;
    }
}

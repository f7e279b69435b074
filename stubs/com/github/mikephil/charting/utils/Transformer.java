// Stand-in for MPAndroidChart 3.0.x: Transformer, maps chart values to pixels through the view
// port, and keeps the view port inside the data's x extent.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the full x extent of the data and the y range of the axis. */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getPixelForX(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - viewPortHandler.getLowestVisibleX()) / viewPortHandler.getVisibleXRange() * r.width();
    }

    public float getPixelForY(float y) {
        RectF r = viewPortHandler.getContentRect();
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }

    /** x units covered by a horizontal distance of dx pixels. */
    public float getXDistance(float dx) {
        float width = viewPortHandler.getContentRect().width();
        return width <= 0f ? 0f : dx / width * viewPortHandler.getVisibleXRange();
    }

    /** Puts the left edge of the view port at x, held so the window stays on the data. */
    public void moveViewToX(float x) {
        float highest = Math.max(xMin, xMax - viewPortHandler.getVisibleXRange());
        viewPortHandler.setLowestVisibleX(Math.max(xMin, Math.min(x, highest)));
    }
}

/*
 * ViewGroup that wraps only its first child, sizes itself to that child plus an optional
 * reflection strip, and draws the child through a saturation color filter. The coverflow calls
 * setSaturation on each item as it moves. The reflection setters request a new layout because they
 * change the measured height, while a saturation change only needs a redraw.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封面项的外框: holds one cover view, draws it with the saturation the coverflow gives it and, when
 * reflection is on, a faded mirror image below it (reflectionGap pixels down, reflectionRatio of
 * its height).
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private float saturation = 1f;
    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;
    private final Paint saturationPaint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        // Layout is requested only on an actual change, because toggling adds or removes the
        // reflection height.
        if (this.reflectionEnabled != reflectionEnabled) {
            this.reflectionEnabled = reflectionEnabled;
            requestLayout();
        }
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
        requestLayout();
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
        requestLayout();
    }

    /** 1 draws the cover in full colour, 0 in grey. */
    public void setSaturation(float saturation) {
        // Equal values return early, which avoids building a new filter and redrawing on every
        // transformation pass.
        if (saturation != this.saturation) {
            this.saturation = saturation;
            colorMatrix.setSaturation(saturation);
            saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            if (reflectionEnabled) {
                // Example: a 100 px tall child with gap 20 and ratio 0.4 measures 100 + 20 + 40 =
                // 160 px.
                height += reflectionGap + (int) (height * reflectionRatio);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean tinted = saturation != 1f;
        if (tinted) {
            // Children are drawn into an offscreen layer that is composited through the saturation
            // filter when it is restored at the end.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), saturationPaint);
        }
        super.dispatchDraw(canvas);
        if (reflectionEnabled && getChildCount() > 0) {
            View child = getChildAt(0);
            // The translucent layer covers only the strip below the gap, which clips the mirrored
            // copy to the reflection area.
            int saved = canvas.saveLayerAlpha(0, child.getHeight() + reflectionGap, getWidth(), getHeight(), 80);
            // Translating by twice the child height plus the gap and then flipping y maps child y'
            // to 2h + gap - y', so the child's bottom edge (y' = h) lands at h + gap, the top of
            // the strip.
            canvas.translate(0, 2 * child.getHeight() + reflectionGap);
            canvas.scale(1, -1);
            child.draw(canvas);
            canvas.restoreToCount(saved);
        }
        if (tinted) {
            canvas.restore();
        }
    }
}

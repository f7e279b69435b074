/*
 * onDraw first draws the image inside a circle clipped from the view's bounds, then strokes a ring
 * around it whenever setBorderWidth has set a positive width. setBorderColor and setBorderWidth
 * store the border values and trigger a redraw.
 */
package com.garberen.widght.discover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），可加一圈边框。
 * The image is clipped to the largest circle that fits, the border drawn inside that circle.
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The border width in pixels; it is also subtracted from the clip radius so the ring does not
     * cover the image.
     */
    private int borderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // STROKE style makes drawCircle paint only the ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Border width in pixels; 0 draws none. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side; a 100x120 px view gives radius 50.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        // The image circle shrinks by the full border width, leaving room for the ring; radius 50
        // with border 4 clips the image to 46.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its circle, so radius 50 - 4 / 2 = 48 covers 46 to 50,
            // meeting the image edge and the view's inscribed circle.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}

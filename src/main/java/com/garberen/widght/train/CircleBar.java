/*
 * Draws a circular progress ring sized from the smaller of the view's width and height, so it
 * stays round in any rectangle. setProgress and setBitmap only store values and invalidate. All
 * geometry is recomputed in onDraw from the current size.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 目标进度圆环: a grey ring with the reached part drawn over it clockwise from the top; the start
 * bitmap sits at the top of the ring and the arrow bitmap at the end of the reached part.
 */
public class CircleBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Bitmap startBitmap;
    private Bitmap arrowBitmap;
    /** 0..100; values outside are drawn as the nearest bound. */
    private int progress;

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#48D9EA"));
    }

    public void setBitmap(Bitmap start, Bitmap arrow) {
        this.startBitmap = start;
        this.arrowBitmap = arrow;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view that is not yet laid out, or that has zero width or height, draws nothing.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a twentieth of the size, and the radius leaves two strokes of margin: at
        // 200 px, stroke is 10 and radius is 80, so the ring's outer edge lies 15 px inside the
        // view.
        float stroke = size / 20f;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke * 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Progress is clamped to 0..100 before scaling: 25 sweeps 90 degrees, 150 sweeps a full
        // 360, and -5 sweeps nothing. The arc starts at -90, the top.
        float sweep = 360f * Math.max(0, Math.min(100, progress)) / 100f;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        if (startBitmap != null) {
            canvas.drawBitmap(startBitmap, cx - startBitmap.getWidth() / 2f, cy - radius - startBitmap.getHeight() / 2f, null);
        }
        if (arrowBitmap != null) {
            // Subtracting 90 matches the arc's start at the top: at 25 percent the angle is 0, so
            // the arrow sits at the ring's rightmost point, rotated 90 degrees along the tangent.
            double angle = Math.toRadians(sweep - 90);
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            canvas.save();
            canvas.rotate(sweep, x, y);
            canvas.drawBitmap(arrowBitmap, x - arrowBitmap.getWidth() / 2f, y - arrowBitmap.getHeight() / 2f, null);
            canvas.restore();
        }
    }
}

/*
 * Draws a live heart-rate line over five coloured zone bands. setMaxHeartInterval fixes the top of
 * the scale and setLinePoint appends readings, and each call triggers a redraw. onDraw maps every
 * value through y, which clamps it to the 40%–100% range of the top and flips it so that higher
 * rates sit higher. Only the newest readings that fit the width, one step apart, are drawn, so
 * older ones drop off the left.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步中的心率折线图：背景按最大心率的50%~100%分五个心率区间，折线为依次加入的心率。
 * The chart spans 40% to 100% of the max heart rate; when the points outgrow the width the
 * oldest scroll off to the left.
 */
public class HeartRateDefineChart extends View {
    /**
     * Translucent ARGB fills, one per zone, lowest zone first.
     */
    private static final int[] ZONE_COLORS = {0x1A48D9EA, 0x1A5ADE9D, 0x1AFFB400, 0x1AF5773D, 0x1AFF5959};

    /**
     * Every reading ever added; none are removed.
     */
    private final List<Integer> points = new ArrayList<>();
    private final Paint zonePaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Horizontal distance between readings is 6 dp, for example 12 px at density 2.
     */
    private final float step;
    private int maxHeart;

    public HeartRateDefineChart(Context context) {
        this(context, null);
    }

    public HeartRateDefineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        step = 6 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFFFF5959);
    }

    /** @param maxHeart the runner's max heart rate, the top of the chart */
    public void setMaxHeartInterval(int maxHeart) {
        this.maxHeart = maxHeart;
        invalidate();
    }

    /** Appends one heart rate to the line. */
    public void setLinePoint(int heartRate) {
        points.add(heartRate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no max heart rate set (zero or less), the top becomes the highest reading, at least
        // 1, so the range below never has zero height.
        float top = maxHeart;
        if (top <= 0) {
            for (int p : points) {
                top = Math.max(top, p);
            }
            top = Math.max(top, 1);
        }
        float bottom = top * 0.4f;
        // zones: 50-60, 60-70, 70-80, 80-90, 90-100 percent
        for (int i = 0; i < ZONE_COLORS.length; i++) {
            zonePaint.setColor(ZONE_COLORS[i]);
            // Band i runs from (50+10i)% to (60+10i)% of the top; the upper value maps to the
            // smaller y, so it is the rectangle's top edge.
            canvas.drawRect(0, y(top * (0.6f + i * 0.1f), bottom, top, h), w,
                    y(top * (0.5f + i * 0.1f), bottom, top, h), zonePaint);
        }
        // Number of readings that fit: at width 600 px and step 12 px this is 600/12 + 1 = 51, so
        // with 60 readings first is 9 and readings 9..59 are drawn. With no readings the path
        // stays empty and nothing is drawn.
        int shown = Math.min(points.size(), (int) (w / step) + 1);
        int first = points.size() - shown;
        path.reset();
        for (int i = 0; i < shown; i++) {
            float x = i * step;
            float y = y(points.get(first + i), bottom, top, h);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * With top 200, bottom 80 and height 300, a reading of 140 gives 300 − (60/120)·300 = 150, the
     * middle; readings outside 80..200 are pinned to the bottom or top edge.
     */
    private static float y(float value, float bottom, float top, int height) {
        float v = Math.max(bottom, Math.min(top, value));
        return height - (v - bottom) / (top - bottom) * height;
    }
}

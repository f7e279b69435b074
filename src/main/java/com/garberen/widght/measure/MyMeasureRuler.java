/*
 * Draws a horizontal ruler made of coloured bands, white tick marks and white labels. onDraw
 * paints the bands, then the ticks, then the labels, so the text sits on top. level picks the
 * three- or four-category palette and label set; any other value leaves bands and labels undrawn
 * while the ticks still appear. The bottom 30 pixels stay free, since the bands end and the ticks
 * start 30 pixels above the bottom edge.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Description:体重体脂率标尺
 */

public class MyMeasureRuler extends View {
    private Paint bgPaint, bgTextPaint, bottomTextPaint, scalePaint;

    private int width;
    /**
     * Both palettes have four quarter-width entries; in the three-level palette the middle two
     * share the same green, so the middle category spans half the width.
     */
    private int[] levelColor3 = new int[]{0xffffc603, 0xff66cb01, 0xff66cb01, 0xffdd1e02};
    private int[] levelColor4 = new int[]{0xffffc603, 0xff66cb01, 0xfff16c0f, 0xffdd1e02};
    private String[] levelString3 = {"\u504f\u4f4e", "\u6b63\u5e38", "\u504f\u9ad8"};
    private String[] levelString4 = {"\u504f\u4f4e", "\u5065\u5eb7", "\u8d85\u91cd", "\u80a5\u80d6"};

    /**
     * Expected to be 3 or 4; any other value skips bands and labels.
     */
    private int level = 3;

    private int scaleWidth, scaleHeight;

    public MyMeasureRuler(Context context) {
        super(context);
        initPain();
    }

    public MyMeasureRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPain();
    }

    private void drawBg(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            if (level == 3) {
                bgPaint.setColor(levelColor3[i]);
            } else if (level == 4) {
                bgPaint.setColor(levelColor4[i]);
            } else {
                continue;
            }
            // Integer arithmetic gives quarter i: with a width of 400, i=1 fills x from 100 to
            // 200.
            canvas.drawRect(getMeasuredWidth() * i / 4, 0, getMeasuredWidth() * (i + 1) / 4, getMeasuredHeight() - 30, bgPaint);
        }
    }

    private void drawBgText(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 4; i++) {
            if (level == 3) {
                if (i == 0) {
                    // Three-level labels sit at 1/8, 1/2 and 7/8 of the width, which are the
                    // centres of the first quarter, the merged middle half and the last quarter.
                    // Each is shifted left by one text size, with its baseline one text size plus
                    // 5 pixels from the top.
                    canvas.drawText(levelString3[i], getMeasuredWidth() / 8 - bgTextPaint.getTextSize(), bgTextPaint.getTextSize() + 5, bgTextPaint);
                } else if (i == 1) {
                    canvas.drawText(levelString3[i], getMeasuredWidth() / 2 - bgTextPaint.getTextSize(), bgTextPaint.getTextSize() + 5, bgTextPaint);
                } else if (i == 2) {
                    canvas.drawText(levelString3[i], getMeasuredWidth() * 7 / 8 - bgTextPaint.getTextSize(), bgTextPaint.getTextSize() + 5, bgTextPaint);
                }
            } else if (level == 4) {
                // (2i+1)/8 of the width is the centre of quarter i: with a width of 400, i=2 gives
                // 2000/8=250, midway through 200 to 300.
                int value = getMeasuredWidth() * (i * 2 + 1);
                canvas.drawText(levelString4[i], value / 8 - bgTextPaint.getTextSize(), bgTextPaint.getTextSize() + 5, bgTextPaint);
            }
        }
    }

    private void drawRulerLine(Canvas canvas) {
        canvas.save();
        // 41 ticks at width*i/40, so both ends get one. Every tenth tick falls on a band boundary
        // and is 2 pixels wide, rising height/5; the rest are 1 pixel wide and rise height/10.
        for (int i = 0; i <= 40; i++) {
            if (i % 10 == 0) {
                scalePaint.setStrokeWidth(2);
                canvas.drawLine(getMeasuredWidth() * i / 40, getMeasuredHeight() - 30, getMeasuredWidth() * i / 40, getMeasuredHeight() * 4 / 5 - 30, scalePaint);
            } else {
                scalePaint.setStrokeWidth(1);
                canvas.drawLine(getMeasuredWidth() * i / 40, getMeasuredHeight() - 30, getMeasuredWidth() * i / 40, getMeasuredHeight() * 9 / 10 - 30, scalePaint);
            }
        }
    }

    /**
     * Recreating the paints on each call also resets bgPaint's colour, which drawBg sets per band
     * anyway.
     */
    private void initPain() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(2);
        bgPaint.setStyle(Paint.Style.FILL);

        bgTextPaint = new Paint();
        bgTextPaint.setAntiAlias(true);
        bgTextPaint.setColor(0xffffffff);
        bgTextPaint.setTextSize(15);

        bottomTextPaint = new Paint();

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBg(canvas);
        drawRulerLine(canvas);
        drawBgText(canvas);
    }

    /**
     * Stores the level, records the screen width in pixels, rebuilds the paints and requests a
     * redraw.
     */
    public void setLevel(int level) {
        this.level = level;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        initPain();
        invalidate();
    }

    public void setLevelText(String[] levelString4) {
    }
}

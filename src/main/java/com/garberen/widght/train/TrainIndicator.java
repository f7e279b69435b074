/*
 * Draws a row of grey dots with one blue dot that slides between them as a paged view scrolls. The
 * dot count comes from a layout attribute, onDraw sizes and centres the row from the canvas width,
 * and setMove turns the page position and scroll fraction into the blue dot's offset.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garberen.R;

/**
 * description : 训练指示器
 */

public class TrainIndicator extends View {
    private static final String TAG = "TrainIndicator";
    private Paint paint, paint2;
    private int count = 3;//指示器个数
    private float cx = 180;
    private float radius = 3;
    private float cy = 20;
    private int offset;
    public TrainIndicator(Context context) {
        this(context,null);
    }

    public TrainIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TrainIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initPaint();
    }

    protected void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        // Reads index 0 of the Indicator styleable and falls back to 3 dots when the attribute is
        // absent.
        count = typedArray.getInt(0, 3);
        typedArray.recycle();
    }

    protected void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(190, 149, 149, 149));
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.argb(255,94,176,253));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = canvas.getWidth();
        // The radius is 1% of the width and dot centres sit 4 radii apart; for example width 300
        // with 3 dots gives radius 3 and centres 138, 150 and 162.
        radius = width / 100;
        cx = width / 2 - radius * 2 * (count - 1);
        //相邻两个小球圆心横坐标间隔4倍半径
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cx + i * 4 * radius, cy, radius, paint);
        }
        canvas.drawCircle(cx + offset, cy, radius, paint2);
    }

    public void setMove(int position,float positionOffset) {
        //positionOffset为pager偏移比例
        float v = 0;
        // On the last page the offset is pinned to that dot, so the scroll fraction cannot push it
        // past the end of the row.
        if (position == count - 1) {
            v = position * 4;
        } else {
            v = 4 * (position + positionOffset);
        }
        // Uses the radius from the last onDraw, which is 3 before any draw; for example position
        // 1, offset 0.5 and radius 3 give 18 pixels.
        this.offset = (int) (v * radius);
        invalidate();
    }
}

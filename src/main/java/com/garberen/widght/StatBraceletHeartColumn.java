/*
 * Draws one rounded bar covering a range from lowestH to highestH, blue when selected and grey
 * otherwise. The bar sits on a vertical scale running from allMinH at the bottom to allMaxH at the
 * top of the measured height. setHeights supplies the four values, and onMeasure fixes mWidth and
 * mHeight, which onDraw scales against.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garberen.util.DensityUtil;
import com.garberen.util.MathUtil;

public class StatBraceletHeartColumn extends View {

    private static final String TAG = StatBraceletHeartColumn.class
            .getSimpleName();
    private Context mContext;
    private Paint drawPaint;
    private int mWidth;
    private int mHeight;
    private int highestH; //当前最高点
    private int lowestH; //当前最低点
    private boolean selected = false;


    private int allMaxH;
    private int allMinH;

    public StatBraceletHeartColumn(Context context) {
        this(context, null);
    }

    public StatBraceletHeartColumn(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StatBraceletHeartColumn(Context context, AttributeSet attrs ,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    protected void initPaint() {
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (selected) {
            drawPaint.setColor(Color.parseColor("#1998FD"));
        } else {
            drawPaint.setColor(Color.parseColor("#D1D1D1"));
        }

        int hh = allMaxH - allMinH;
        // Guards the division below when the overall maximum equals the minimum.
        if(hh == 0){
        	hh = 1;
        }
        // 根据指定的初始高度和最高高度和最低高度计算画高出部分的高度
        double scal = MathUtil.divide2((double)mHeight, (double)hh);
        double drawHeight = MathUtil.multiply2((highestH -lowestH), scal);
        
        // 根据指定的初始高度和最高高度和最低高度计算画低的低度数,距离最顶部的高度
        double drawY = MathUtil.multiply2((allMaxH - highestH), scal);
        // Example: mHeight 350 and an overall range of 180 to 40 give hh 140 and scal 2.5; a range
        // of 120 to 80 gives drawHeight 100 and drawY (180 - 120) * 2.5 = 150, so the bar spans y
        // 150 to 250.
        RectF rectF = new RectF(0, (float) drawY, mWidth, (float) drawHeight + (float) drawY);
        canvas.drawRoundRect(rectF, 10, 10, drawPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any mode other than EXACTLY, AT_MOST included, falls back to 15 dp wide and 350 dp tall,
        // whatever size is offered.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = DensityUtil.dpToPx(mContext, 15f);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = DensityUtil.dpToPx(mContext, 350);
        }
        setMeasuredDimension(mWidth, mHeight);
    }
    
    /**
     * The argument order is highest, lowest, overall maximum, overall minimum; nothing is redrawn
     * here, so the values show on the next draw.
     */
    public void setHeights(int heights, int heighte, int sh, int se){
    	highestH = heights;
    	lowestH = heighte;
    	allMaxH = sh;
    	allMinH = se;
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state is not
     * changed and no redraw is requested.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Draws one bottom-anchored chart bar, blue when selected and grey otherwise, sized from the value
 * stored by setHeightParm. Each draw registers a pre-draw listener that captures the view's width
 * and height and sets maxHeight to 1.5 times the height. rect then scales the value against
 * maxHeight. Because the listener sets these fields, a draw uses sizes captured in an earlier
 * pre-draw pass.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garberen.util.DensityUtil;

public class StatBraceletColumn extends View
{
    private Paint broad = null;
    private Canvas canvas;
    private int heightDip = 0;
    private int widthDip = 0;
    private float minHeight = 0.7f;
    private float maxHeight;
    private float maxWidth;
    private float heightParam;
    private boolean selected = false;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public StatBraceletColumn(Context context) {
        super(context);
    }


    public StatBraceletColumn(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StatBraceletColumn(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void SelectPaint()
    {
        broad = new Paint();
        broad.setAntiAlias(true);
        broad.setColor(Color.parseColor("#1998FD"));
    }

    public void init_data()
    {
        ViewTreeObserver vto = getViewTreeObserver(); //得到观察器
        // Removing the previous listener keeps just one registered, even though onDraw calls this
        // on every draw.
        if (preDrawListener != null) {
            vto.removeOnPreDrawListener(preDrawListener);
        }
        vto.addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                widthDip = getWidth();
                heightDip = getHeight();
                minHeight = (int) (heightDip * 0.1);
                maxHeight = 1.5f * heightDip;
                // Returning true lets the pending draw go ahead.
                return true;
            }

        });
    }

    public void noSelectPaint()
    {
        broad = new Paint();
        broad.setAntiAlias(true);

        broad.setColor(Color.parseColor("#D1D1D1"));
    }

    @Override
    protected  void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        this.canvas = canvas;
        init_data();

        if(selected){//选中状态的柱子
            SelectPaint();
        }else{
            noSelectPaint();
        }

        rect();
    }
    public void rect()
    {
        // A local copy is clamped, so the stored value is left unchanged.
        float heightParam = this.heightParam;
        if (heightParam > 0) {
            if (heightParam > maxHeight) {
                heightParam = maxHeight;
            }
            // Example: height 200, maxHeight 300 and value 150 give a top of 200 - 200 * 150 / 300
            // = 100, so the bar fills the lower half; a value at or above maxHeight fills the
            // whole height.
            RectF r = new RectF(0, heightDip - (heightDip * heightParam / maxHeight), widthDip, heightDip);
            canvas.drawRect(r, broad);

        }
    }

    /**
     * The value is stored first, so it is kept even for an unknown type, which returns without
     * touching maxHeight or maxWidth; the 10 set here lasts until the pre-draw listener next
     * overwrites maxHeight.
     */
    public void setHeightParm(float heightParam, int type) {
        this.heightParam = heightParam;
        if (type == 20) {
            maxHeight = 10;
            maxWidth = DensityUtil.getScreenWidth() / 9;
        } else if (type == 21) {
            maxHeight = 10;
            maxWidth = DensityUtil.getScreenWidth() / 7;
        } else if (type == 22 || type == 23) {
            maxHeight = 10;
            maxWidth = DensityUtil.getScreenWidth() / 5;
        } else {
            return;
        }
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state is not
     * changed and no redraw is requested; the colour changes on the next draw.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

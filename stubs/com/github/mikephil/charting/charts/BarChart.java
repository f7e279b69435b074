// Stand-in for MPAndroidChart 3.0.x: BarChart, draws each bar data set as bars from 0 to the
// entry value, the selected bar in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** true widens the x extent by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        calcRanges();
        invalidate();
    }

    @Override
    protected float getXPadding() {
        return fitBars && data != null ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected boolean isYRangeFromZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        float zero = transformer.getPixelForY(Math.max(0f, transformer.getYMin()));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = transformer.getPixelForX(e.getX() - half);
                float right = transformer.getPixelForX(e.getX() + half);
                float top = transformer.getPixelForY(e.getY());
                if (isHighlighted(e, i)) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                } else {
                    // Each bar takes getColor(); MPAndroidChart cycles through the set's colours
                    // per bar when it has several.
                    paint.setColor(set.getColor());
                }
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    // Values always sit above the bar's upper edge; MPAndroidChart puts a negative
                    // bar's value below it.
                    drawValue(canvas, set, e, i, (left + right) / 2f, Math.min(top, zero) - dp(4f));
                }
            }
        }
    }
}

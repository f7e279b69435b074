// Stand-in for MPAndroidChart 3.0.x: LineChart, draws each line data set as a straight or
// horizontally smoothed line with optional fill, circles and value texts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = transformer.getPixelForX(e.getX());
                float y = transformer.getPixelForY(e.getY());
                if (j == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = prevX + (x - prevX) / 2f;
                    line.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    // Every mode other than HORIZONTAL_BEZIER is drawn here as straight segments,
                    // while MPAndroidChart also draws CUBIC_BEZIER curves and STEPPED steps.
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }

            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill in this stub always runs down to the bottom of the content area, while
                // the library fills to the line its fill formatter gives.
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(transformer.getPixelForX(set.getEntryForIndex(0).getX()), content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, paint);
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);

            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = transformer.getPixelForX(e.getX());
                float y = transformer.getPixelForY(e.getY());
                if (isHighlighted(e, i)) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1f));
                    paint.setColor(set.getHighLightColor());
                    // Only a vertical highlight line is drawn here, while the library by default
                    // draws both a vertical and a horizontal highlight line.
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (radius > 0f) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white here, while the library uses the set's circle
                        // hole colour, which is white by default.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, radius / 2f, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, i, x, y - radius - dp(4f));
                }
            }
        }
    }
}

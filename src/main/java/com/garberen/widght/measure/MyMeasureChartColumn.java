/*
 * Draws one column of a chart that plots two series, weight and body-fat rate, each as a dot at
 * the column centre joined by segments toward where the neighbouring columns' dots sit.
 * setDataList supplies three values per series (previous, current and next column) plus each
 * series' range, then triggers a redraw. onDraw paints a dashed vertical centre guide, then calls
 * drawWeightLine and drawAxungeLine with the view height. Both draw methods share one vertical
 * mapping: values from the minimum to the maximum fill the top three quarters, and values below
 * the minimum are squeezed into the bottom quarter. The lists must be set before the first draw.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class MyMeasureChartColumn extends View {
    private Paint weightPaint, axungePaint, verticalPaint;

    private int widthDip = 0;

    private List<Double> weightList;

    private List<Double> axungeList;

    private int maxWeight;

    private int minWeight;

    private int maxAxunge;

    private int minAxunge;

    private Context context;

    public MyMeasureChartColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyMeasureChartColumn(Context context, List<Double> list, List<Integer> list1) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Same layout as drawWeightLine, but using axungeList, minAxunge, maxAxunge and the orange
     * paint: index 1 is this column's value, and indices 0 and 2 are the left and right
     * neighbours, where -1 means no neighbour.
     */
    private void drawAxungeLine(Canvas canvas, float h) {
        canvas.save();
        float y2;
        if (axungeList.get(1) < minAxunge) {
            //0-1/4
            y2 = (1 - (float) (axungeList.get(1) / (double) minAxunge)) * h / 4f + h / 4f * 3f;
        } else {
            y2 = (1 - (float) ((axungeList.get(1) - minAxunge) / (double) (maxAxunge - minAxunge))) * h / 4f * 3f;
        }
        canvas.drawCircle(getMeasuredWidth() / 2, y2, 4, axungePaint);
        float y3;
        if (axungeList.get(0) != -1 && axungeList.get(2) != -1) {
            if (axungeList.get(0) < minAxunge) {
                //0-1/4
                y3 = (1 - (float) (axungeList.get(0) / (double) minAxunge)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((axungeList.get(0) - minAxunge) / (double) (maxAxunge - minAxunge))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, -getMeasuredWidth() / 2, y3, axungePaint);
            if (axungeList.get(2) < minAxunge) {
                //0-1/4
                y3 = (1 - (float) (axungeList.get(2) / (double) minAxunge)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((axungeList.get(2) - minAxunge) / (double) (maxAxunge - minAxunge))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, getMeasuredWidth() + getMeasuredWidth() / 2, y3, axungePaint);
        } else if (axungeList.get(0) != -1) {
            if (axungeList.get(0) < minAxunge) {
                //0-1/4
                y3 = (1 - (float) (axungeList.get(0) / (double) minAxunge)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((axungeList.get(0) - minAxunge) / (double) (maxAxunge - minAxunge))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, -getMeasuredWidth() / 2, y3, axungePaint);
        } else if (axungeList.get(2) != -1) {
            if (axungeList.get(2) < minAxunge) {
                //0-1/4
                y3 = (1 - (float) (axungeList.get(2) / (double) minAxunge)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((axungeList.get(2) - minAxunge) / (double) (maxAxunge - minAxunge))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, getMeasuredWidth() + getMeasuredWidth() / 2, y3, axungePaint);
        }
    }


    /**
     * Places the current weight as a dot of radius 4 at the horizontal centre, then draws a
     * segment from it to each neighbour that is present; a neighbour value of -1 skips that
     * segment.
     */
    private void drawWeightLine(Canvas canvas, float h) {
        float y2;
        // Values under minWeight use the bottom quarter: 0 maps to h and minWeight maps to 3h/4,
        // so minWeight must be non-zero for this branch; e.g. h=400, min=50, value 25 gives
        // (1-0.5)*100+300=350.
        if (weightList.get(1) < minWeight) {
            //0-1/4
            y2 = (1 - (float) (weightList.get(1) / (double) minWeight)) * h / 4f + h / 4f * 3f;
        } else {
            // From minWeight to maxWeight the value spans 3h/4 up to 0; e.g. h=400, min=50,
            // max=100, value 75 gives (1-0.5)*300=150. maxWeight must exceed minWeight.
            y2 = (1 - (float) ((weightList.get(1) - minWeight) / (double) (maxWeight - minWeight))) * h / 4f * 3f;
        }
        canvas.drawCircle(getMeasuredWidth() / 2, y2, 4, weightPaint);
        float y3;
        // With both neighbours present, y3 is reused: it is computed first for the left segment,
        // then recomputed for the right one.
        if (weightList.get(0) != -1 && weightList.get(2) != -1) {
            if (weightList.get(0) < minWeight) {
                //0-1/4
                y3 = (1 - (float) (weightList.get(0) / (double) minWeight)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((weightList.get(0) - minWeight) / (double) (maxWeight - minWeight))) * h / 4f * 3f;
            }
            // x = -width/2 is where the centre of an equal-width column directly to the left would
            // be, so the segment points at that column's dot.
            canvas.drawLine(getMeasuredWidth() / 2, y2, -getMeasuredWidth() / 2, y3, weightPaint);
            if (weightList.get(2) < minWeight) {
                //0-1/4
                y3 = (1 - (float) (weightList.get(2) / (double) minWeight)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((weightList.get(2) - minWeight) / (double) (maxWeight - minWeight))) * h / 4f * 3f;
            }
            // Likewise, 1.5 times the width is the centre of the column directly to the right.
            canvas.drawLine(getMeasuredWidth() / 2, y2, getMeasuredWidth() + getMeasuredWidth() / 2, y3, weightPaint);
        } else if (weightList.get(0) != -1) {
            if (weightList.get(0) < minWeight) {
                //0-1/4
                y3 = (1 - (float) (weightList.get(0) / (double) minWeight)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((weightList.get(0) - minWeight) / (double) (maxWeight - minWeight))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, -getMeasuredWidth() / 2, y3, weightPaint);
        } else if (weightList.get(2) != -1) {
            if (weightList.get(2) < minWeight) {
                //0-1/4
                y3 = (1 - (float) (weightList.get(2) / (double) minWeight)) * h / 4f + h / 4f * 3f;
            } else {
                y3 = (1 - (float) ((weightList.get(2) - minWeight) / (double) (maxWeight - minWeight))) * h / 4f * 3f;
            }
            canvas.drawLine(getMeasuredWidth() / 2, y2, getMeasuredWidth() + getMeasuredWidth() / 2, y3, weightPaint);
        }
    }

    /**
     * Weight is drawn in blue and body-fat in orange, both with 2-pixel strokes; the grey guide
     * paint is stroke-only, so the dashed path is not filled.
     */
    private void init() {
        weightPaint = new Paint();
        weightPaint.setAntiAlias(true);
        weightPaint.setStrokeWidth(2);
        weightPaint.setColor(0xff5daffc);

        axungePaint = new Paint();
        axungePaint.setAntiAlias(true);
        axungePaint.setStrokeWidth(2);
        axungePaint.setColor(0xfff59747);

        verticalPaint = new Paint();
        verticalPaint.setStyle(Paint.Style.STROKE);
        verticalPaint.setColor(0xff999999);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //垂直中心虚线
        Path path = new Path();
        // Integer division centres the guide: a width of 101 gives x=50.
        path.moveTo(getMeasuredWidth() / 2, 0);
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
        // Dashes are 3 pixels on and 3 pixels off, starting 1 pixel into the pattern; the effect
        // is set again on every draw.
        DashPathEffect effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        verticalPaint.setPathEffect(effects);
        canvas.drawPath(path, verticalPaint);
        float height = getMeasuredHeight();
        //体重线
        drawWeightLine(canvas, height);
        //体脂率线
        drawAxungeLine(canvas, height);
    }

    /**
     * Stores the list references, not copies, and invalidates so that onDraw runs again with the
     * new data. Each list needs at least three entries.
     */
    public void setDataList(List<Double> weightList, List<Double> axungeList, int maxWeight, int minWeight, int maxAxunge, int minAxunge) {
        this.weightList = weightList;
        this.axungeList = axungeList;
        this.maxWeight = maxWeight;
        this.minWeight = minWeight;
        this.maxAxunge = maxAxunge;
        this.minAxunge = minAxunge;
        invalidate();
    }
}

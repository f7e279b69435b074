// Stand-in for MPAndroidChart 3.0.x: BarLineChartBase, the View shared by LineChart and BarChart.
// It keeps the data, the axes and the view port, draws axes, labels and the "no data" text, scrolls
// on drag and selects the nearest entry on tap. Subclasses draw the data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final int GRID_COLOR = Color.rgb(160, 160, 160);
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);

    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Transformer transformer = new Transformer(viewPortHandler);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    /**
     * Starts true here, while MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float visibleXRangeMin;
    private float visibleXRangeMax;
    private OnChartValueSelectedListener selectionListener;
    protected Highlight highlighted;

    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Draws the data sets inside the content rect (the canvas is already clipped to it). */
    protected abstract void drawData(Canvas canvas);

    /** Half the x space an entry takes on each side of its x value when it must fit in view. */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether the y range must include 0 (bars grow from 0). */
    protected boolean isYRangeFromZero() {
        return false;
    }

    // ---- data ----

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        calcRanges();
        transformer.moveViewToX(transformer.getXMin());
        invalidate();
    }

    /** Removes the data sets but keeps the data object. */
    public void clearValues() {
        if (data != null) {
            data.clearValues();
        }
        highlighted = null;
        invalidate();
    }

    /** Drops the data; the chart shows the "no data" text again. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    // ---- components ----

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
        invalidate();
    }

    // ---- interaction settings ----

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Stored only; the stand-in never scales. */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** Stored only; the stand-in never scales. */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /** Stored only; the stand-in never scales. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** No animation engine: the chart is simply redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    // ---- view port ----

    /** The shown x window is at least minXRange and at most maxXRange wide. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMin = minXRange;
        this.visibleXRangeMax = maxXRange;
        calcRanges();
        transformer.moveViewToX(viewPortHandler.getLowestVisibleX());
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        setVisibleXRange(visibleXRangeMin, maxXRange);
    }

    /** Scrolls so the window's left edge is at xValue (held inside the data). */
    public void moveViewToX(float xValue) {
        post(MoveViewJob.getInstance(viewPortHandler, xValue, 0f, transformer, this));
    }

    /** Data x extent and y range, and the width of the shown x window. */
    protected void calcRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
            yMin = 0f;
            yMax = 1f;
        }
        xMin -= getXPadding();
        xMax += getXPadding();
        if (isYRangeFromZero()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        // One y scale for every data set; a custom minimum of either axis applies to it.
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        } else if (axisRight.isAxisMinCustom()) {
            yMin = axisRight.getAxisMinimum();
        }
        // A custom axis maximum is not applied here; the top always comes from the data, unlike
        // MPAndroidChart, which honours setAxisMaximum.
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        } else {
            // Only the top gets room, 10% of the range; MPAndroidChart's y axes by default also
            // leave 10% of the range below the lowest value.
            yMax += (yMax - yMin) * 0.1f;
        }
        transformer.prepareMatrix(xMin, xMax, yMin, yMax);

        float range = xMax - xMin;
        if (visibleXRangeMax > 0f) {
            range = Math.min(range, visibleXRangeMax);
        }
        range = Math.max(range, visibleXRangeMin);
        viewPortHandler.setVisibleXRange(range);
    }

    // ---- highlighting ----

    /** Selects the entry of the given data set nearest to x and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (entry == null || Math.abs(e.getX() - x) < Math.abs(entry.getX() - x)) {
                    entry = e;
                }
            }
        }
        select(entry, dataSetIndex);
    }

    private void select(Entry entry, int dataSetIndex) {
        highlighted = entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex);
        if (selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlighted);
            }
        }
        invalidate();
    }

    /** The entry nearest a tap: nearest in x first, then nearest in y. Tapping it again clears it. */
    private void performTap(float px, float py) {
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        if (data != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float dx = Math.abs(transformer.getPixelForX(e.getX()) - px);
                    float dy = Math.abs(transformer.getPixelForY(e.getY()) - py);
                    if (dx < bestDx - 1f || (dx <= bestDx + 1f && dy < bestDy)) {
                        best = e;
                        bestSet = i;
                        bestDx = dx;
                        bestDy = dy;
                    }
                }
            }
        }
        if (best != null && highlighted != null && highlighted.getDataSetIndex() == bestSet
                && highlighted.getX() == best.getX() && highlighted.getY() == best.getY()) {
            best = null;
        }
        select(best, bestSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging scrolls only in x and stops when the finger lifts; MPAndroidChart by
                // default keeps the chart moving after a fling.
                if (dragEnabled && (dragging || Math.abs(event.getX() - downX) > touchSlop)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float dx = transformer.getXDistance(event.getX() - lastX);
                    transformer.moveViewToX(viewPortHandler.getLowestVisibleX() - dx);
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTapEnabled) {
                    performTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    // ---- drawing ----

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        calcRanges();
        transformer.moveViewToX(viewPortHandler.getLowestVisibleX());

        float yMin = transformer.getYMin();
        float yMax = transformer.getYMax();
        // Both y axes show the left axis's label values. In MPAndroidChart each axis computes its
        // own labels from its own label count and range.
        List<Float> yLabels = labelValues(axisLeft, yMin, yMax);
        float pad = dp(10f);
        float left = pad + yAxisWidth(axisLeft, yLabels);
        float right = getWidth() - pad - yAxisWidth(axisRight, yLabels);
        float top = pad;
        float bottom = getHeight() - pad;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            float h = textPaint.getFontSpacing() + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= h;
            } else {
                top += h;
            }
        }
        viewPortHandler.setContentRect(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
        RectF content = viewPortHandler.getContentRect();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, yLabels, true);
        drawYAxis(canvas, axisRight, yLabels, false);
        drawXAxis(canvas);

        // No legend is drawn, although getLegend() returns one; MPAndroidChart draws the legend,
        // which is enabled by default.
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()),
                    getHeight() - dp(description.getYOffset()), textPaint);
        }
    }

    /**
     * Axis label values between min and max. Forced labels are spaced evenly from min to max;
     * otherwise the count is a hint for a round step (1, 2 or 5 times a power of ten).
     */
    protected List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<Float>();
        int count = axis.getLabelCount();
        float range = max - min;
        if (range <= 0f) {
            values.add(min);
            return values;
        }
        if (axis.isForceLabelsEnabled()) {
            if (count == 1) {
                values.add(min);
            }
            for (int i = 0; count > 1 && i < count; i++) {
                values.add(min + i * range / (count - 1));
            }
            return values;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        double first = Math.ceil(min / step) * step;
        for (double v = first; v <= max + step * 1e-3 && values.size() < 100; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float yAxisWidth(YAxis axis, List<Float> labels) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (Float v : labels) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(axis.getXOffset());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> labels, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (axis.isDrawGridLinesEnabled()) {
            // Grid lines always use the fixed GRID_COLOR; MPAndroidChart draws each axis's grid in
            // that axis's own grid colour (setGridColor).
            paint.setColor(GRID_COLOR);
            for (Float v : labels) {
                float y = transformer.getPixelForY(v);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && transformer.getYMin() <= 0f && transformer.getYMax() >= 0f) {
            paint.setColor(axis.getZeroLineColor());
            float y = transformer.getPixelForY(0f);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        float edge = isLeft ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = isLeft ? edge - dp(axis.getXOffset()) : edge + dp(axis.getXOffset());
            float half = (textPaint.descent() + textPaint.ascent()) / 2f;
            for (Float v : labels) {
                canvas.drawText(axis.getFormattedLabel(v), x, transformer.getPixelForY(v) - half, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        List<Float> labels = labelValues(xAxis, viewPortHandler.getLowestVisibleX(), viewPortHandler.getHighestVisibleX());
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(GRID_COLOR);
            for (Float v : labels) {
                float x = transformer.getPixelForX(v);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        float edge = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = bottom ? edge + dp(xAxis.getYOffset()) - textPaint.ascent()
                : edge - dp(xAxis.getYOffset()) - textPaint.descent();
        for (int i = 0; i < labels.size(); i++) {
            String text = xAxis.getFormattedLabel(labels.get(i));
            float x = transformer.getPixelForX(labels.get(i));
            if (xAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == labels.size() - 1)) {
                float half = textPaint.measureText(text) / 2f;
                x = Math.max(content.left + half, Math.min(x, content.right - half));
            }
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    /** Draws an entry's value text centred above (x, y) pixels. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, int dataSetIndex,
                             float x, float y) {
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex), x, y, textPaint);
    }

    protected boolean isHighlighted(Entry e, int dataSetIndex) {
        return highlighted != null && highlighted.getDataSetIndex() == dataSetIndex
                && highlighted.getX() == e.getX() && highlighted.getY() == e.getY();
    }
}

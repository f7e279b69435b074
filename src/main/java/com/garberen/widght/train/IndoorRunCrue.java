/*
 * Draws a chart of speed and incline over a time grid of 14 columns as an Android View. Each
 * onDraw draws the frame first: axis titles, border, dashed grid and scale labels. Then it draws a
 * gray background curve from the value lists passed to addCrueData(List, List, int), and finally a
 * colored live curve with time labels from points added one at a time by addCrueData(float, float,
 * int). A pre-draw listener, registered at construction and again on attach, fills in the layout
 * metrics and text sizes from the measured height. Both addCrueData overloads ignore data until
 * that height is positive. The drawing helpers share the canvas field, which onDraw sets before
 * calling them.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garberen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内跑步速度与坡度曲线图
 */

public class IndoorRunCrue extends View {

    //画笔
    Paint CruePaintSpeedShare, CirclePaintSpeed, CirclePaintincline, CruePaintinclineShare;
    Paint SpeedTextPaint, InclineTextPaint, MinuteTextPaint;
    Paint SpeedNumberTextPaint, InclineNumberTextPaint, timePaint, framePaint;
    Paint inclineLinePaint, speedLinePaint, inclineBgPaint, speedBgPaint;
    Paint ReticularPaint;
    Paint mSpeedCirclePaintBg;//背景圆点
    Paint mInClineCirclePaintBg;//背景圆点
    /**
     * Set at the start of every onDraw; frame, drawCureBg and drawCure all draw onto this field,
     * so they only work from inside onDraw.
     */
    Canvas canvas;
    /**
     * Kept in a field so attach and detach add and remove the same listener instance.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;


    /**
     * Total seconds shown across the chart; each of the 14 columns stands for time/14 seconds in
     * the tick labels.
     */
    private int time = 0;

    /**
     * Count of live points, set in drawCure; the tick under the last point (timeNumber - 1) is the
     * highlighted one.
     */
    int timeNumber;
    int height;
    int width;
    /**
     * Usable width between the side margins; the columns span widthframe - 40 px, starting 20 px
     * in from the left margin.
     */
    float widthframe;
    //上部空白 底部按钮 中间距离
    float topframeHeight = 0, midframeHeight = 0, buttonframeHeight = 0, marginLiftframe = 0, marginRightframe = 0, timeMargin = 0;
    /**
     * Number of horizontal bands in the plot; with the values per band below, the top of the speed
     * axis is 5 * 4 = 20 and the top of the incline axis is 5 * 5 = 25.
     */
    int lineNumber = 5;

    /**
     * Live points are turned into pixel coordinates when they are added, using the layout of that
     * moment; they are not recomputed if the view is later resized.
     */
    List<Point> speedsPoint = new ArrayList<>();
    List<Point> inclinePoint = new ArrayList<>();
    /**
     * Raw bulk values; addCrueData(List, List, int) assigns the caller's lists here directly, so
     * the view and the caller share the same list objects.
     */
    List<Float> speeds = new ArrayList<>();
    List<Float> inclines = new ArrayList<>();

    /**
     * Rebuilt from speeds and inclines on every background draw, so they always match the current
     * size.
     */
    List<Point> speedsPointFinish = new ArrayList<>();
    List<Point> inclinePointFinish = new ArrayList<>();

    /**
     * Scales only the x of fill paths and circles; the straight segments use raw x, so changing
     * this from 1 would split lines from fills.
     */
    float MultipleX = 1;
    int mSpeedGridNum = 4;//速度每格代表的数值
    int mInClineGridNum = 5;//坡度每格代表的数值

    public IndoorRunCrue(Context context) {
        this(context, null);
    }

    public IndoorRunCrue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds every paint and registers the layout listener; no size is known yet, so height stays
     * 0 until the first pre-draw.
     */
    public IndoorRunCrue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initMeasured();
    }

    /**
     * 画背景折线图数据
     */
    private void drawCureBg() {
        //将数据转化成坐标
        floatToPoint(speeds, inclines);

        // Each fill path starts on the bottom axis (height - buttonframeHeight) under the first
        // point, runs through every point, drops back to the axis under the last point and closes,
        // forming the area under the curve.
        Path movePathSpeed = new Path();//绘制点的路线
        movePathSpeed.moveTo(speedsPointFinish.get(0).x * MultipleX, height - buttonframeHeight);

        Path movePathincline = new Path();//绘制点的路线
        movePathincline.moveTo(inclinePointFinish.get(0).x * MultipleX, height - buttonframeHeight);

        // Vertical gradient from a translucent gray at the top to fully transparent at the bottom;
        // both fill paints get it here, and drawCure later replaces these shaders with its own.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, Color.parseColor("#66999999"), Color.parseColor("#00999999"), Shader.TileMode.CLAMP);
        CruePaintSpeedShare.setShader(linearGradient);
        CruePaintinclineShare.setShader(linearGradient);
        Log.i("wyj", "背景折线长度：" + speedsPointFinish.size());

        // Segments join each adjacent pair (i to i + 1, up to n - 2), while the path is extended
        // through all n points.
        for (int i = 0; i < speedsPointFinish.size(); i++) {
            if (i < speedsPointFinish.size() - 1) {
                canvas.drawLine(speedsPointFinish.get(i).x, speedsPointFinish.get(i).y, speedsPointFinish.get(i + 1).x, speedsPointFinish.get(i + 1).y, speedBgPaint);
                canvas.drawLine(inclinePointFinish.get(i).x, inclinePointFinish.get(i).y, inclinePointFinish.get(i + 1).x, inclinePointFinish.get(i + 1).y, inclineBgPaint);
            }
            movePathSpeed.lineTo(speedsPointFinish.get(i).x * MultipleX, speedsPointFinish.get(i).y);
            movePathincline.lineTo(inclinePointFinish.get(i).x * MultipleX, inclinePointFinish.get(i).y);
        }
        //封闭路径
        movePathSpeed.lineTo(speedsPointFinish.get(speedsPointFinish.size() - 1).x * MultipleX, height - buttonframeHeight);
        movePathSpeed.close();

        movePathincline.lineTo(inclinePointFinish.get(inclinePointFinish.size() - 1).x * MultipleX, height - buttonframeHeight);
        movePathincline.close();

        //绘制底下的渐变色
        canvas.drawPath(movePathSpeed, CruePaintSpeedShare);
        canvas.drawPath(movePathincline, CruePaintinclineShare);

        // Loops by the incline count but also indexes speeds; floatToPoint builds both lists in
        // lockstep, so they have the same length.
        for (int i = 0; i < inclinePointFinish.size(); i++) {
            //绘制点圆点
            canvas.drawCircle(speedsPointFinish.get(i).x * MultipleX, speedsPointFinish.get(i).y, 6, mSpeedCirclePaintBg);
            canvas.drawCircle(inclinePointFinish.get(i).x * MultipleX, inclinePointFinish.get(i).y, 6, mInClineCirclePaintBg);
        }
    }

    /**
     * 浮点数转化成Point坐标
     *
     * @param speeds
     * @param inclines
     */
    private void floatToPoint(List<Float> speeds, List<Float> inclines) {
        // Clearing first keeps repeated draws from piling up old points.
        inclinePointFinish.clear();
        speedsPointFinish.clear();

        // Uses the same band split as the pre-draw listener: 10% top, 10% bottom, 80% plot. For
        // example, height 500 gives top 50, bottom 50 and mid 400.
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        topframeHeight = height * 0.1f;
        buttonframeHeight = height * 0.1f;
        midframeHeight = height - topframeHeight - buttonframeHeight;
        Log.i("wyj", "topframeHeight:" + topframeHeight + ",midframeHeight:" + midframeHeight);

        // Iterates over speeds.size(); an inclines list shorter than speeds throws
        // IndexOutOfBoundsException here.
        for (int i = 0; i < speeds.size(); i++) {
            Point point = getSpeedPoint(speeds.get(i), i);
            speedsPointFinish.add(point);
            Point inclinePoint = getInclinePoint(inclines.get(i), i);
            inclinePointFinish.add(inclinePoint);
        }
    }


    /**
     * 获取点的坐标
     * 每格高度为midframeHeight/lineNumber
     */
    private Point getInclinePoint(float incline, int pointNum) {
        // x = margin + 20 + (widthframe - 40) / 14 * index, so indexes 0 to 14 span the plot. y
        // puts a value v at band height * v / mInClineGridNum above the bottom axis. With mid 400
        // (band 80) and incline 10: 80 * 10 / 5 = 160, so y = 50 + 400 - 160 = 290. Values are not
        // clamped; 0 sits on the axis and above 25 goes past the top.
        Point point = new Point();
        point.set(marginLiftframe + 40f / 2f + (widthframe - 40f) / 14f * pointNum, topframeHeight + (midframeHeight - (midframeHeight / 1f) / lineNumber * (incline) / mInClineGridNum));
        return point;
    }

    /**
     * 获取点的坐标
     * 每格高度为midframeHeight/lineNumber
     */
    private Point getSpeedPoint(float speed, int pointNum) {
        // Same mapping as getInclinePoint, but with 4 per band: with mid 400, speed 8 gives 80 * 8
        // / 4 = 160, the same height as incline 10.
        Point point = new Point();
        point.set(marginLiftframe + 40f / 2f + (widthframe - 40f) / 14f * pointNum, topframeHeight + (midframeHeight - (midframeHeight / 1f) / lineNumber * (speed) / mSpeedGridNum));
        return point;
    }

    /**
     * 秒转化为分钟
     *
     * @return
     */
    public static String secToTime(int time) {
        int minute;
        int second;
        // Zero or negative seconds give "00:00"; minutes never roll into hours, so 3725 becomes
        // "62:05".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            second = time % 60;
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    /**
     * 个位数前加零补齐成两位数
     *
     * @param i
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero (7 becomes "07"); negatives and larger values print as
        // they are, e.g. 123 becomes "123".
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 新添一个坐标点
     */
    public void addCrueData(float speed, float incline, int PointNum) {
        //尚未测量完成时不添加
        if (height > 0) {
            // PointNum is the column index (0 to 14). The point is computed from the current
            // layout, and there is no invalidate, so it appears at the next redraw.
            Point point = getSpeedPoint(speed, PointNum);
            speedsPoint.add(point);

            Point inclinePoint = getInclinePoint(incline, PointNum);
            this.inclinePoint.add(inclinePoint);
        }
    }

    /**
     * 传入数据
     */
    public boolean addCrueData(List<Float> speed, List<Float> incline, int time) {
        //尚未测量完成时不添加
        if (height > 0) {
            // On success the lists are kept by reference and a redraw is requested. Returning
            // false before the first measurement tells the caller the data was dropped and must be
            // sent again.
            this.speeds = speed;
            this.inclines = incline;
            this.time = time;
            invalidate();
            return true;
        }
        return false;
    }


    /**
     * 画折线图数据
     */
    public void drawCure() {
        // Needs at least two speed points (onDraw checks this) and at least as many incline
        // points, because both lists are read by the same index.
        Path movePathSpeed = new Path();//绘制点的路线
        movePathSpeed.moveTo(speedsPoint.get(0).x * MultipleX, height - buttonframeHeight);

        Path movePathincline = new Path();//绘制点的路线
        movePathincline.moveTo(inclinePoint.get(0).x * MultipleX, height - buttonframeHeight);

        //绘制底下的渐变色
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, Color.parseColor("#00B7DBFE"), Color.parseColor("#8870B7FC"), Shader.TileMode.CLAMP);
        CruePaintSpeedShare.setShader(linearGradient);

        movePathSpeed.moveTo(speedsPoint.get(0).x * MultipleX, height - buttonframeHeight);
        movePathincline.moveTo(inclinePoint.get(0).x * MultipleX, height - buttonframeHeight);

        LinearGradient linearGradientIncline = new LinearGradient(0, 0, 0, height, Color.parseColor("#0001C296"), Color.parseColor("#8801C296"), Shader.TileMode.CLAMP);
        CruePaintinclineShare.setShader(linearGradientIncline);

        // Vertical marker at the latest speed point's x, from the top of the grid (topframeHeight
        // + midframeHeight / 10) down to the bottom axis.
        canvas.drawLine(speedsPoint.get(speedsPoint.size() - 1).x, topframeHeight + midframeHeight / 10, speedsPoint.get(speedsPoint.size() - 1).x, topframeHeight + midframeHeight, CirclePaintSpeed);

        for (int i = 0; i < speedsPoint.size(); i++) {
            if (i < speedsPoint.size() - 1) {
                canvas.drawLine(speedsPoint.get(i).x, speedsPoint.get(i).y, speedsPoint.get(i + 1).x, speedsPoint.get(i + 1).y, CirclePaintSpeed);
                canvas.drawLine(inclinePoint.get(i).x, inclinePoint.get(i).y, inclinePoint.get(i + 1).x, inclinePoint.get(i + 1).y, CirclePaintincline);
            }
            movePathSpeed.lineTo(speedsPoint.get(i).x * MultipleX, speedsPoint.get(i).y);
            movePathincline.lineTo(inclinePoint.get(i).x * MultipleX, inclinePoint.get(i).y);
        }
        //封闭路径
        movePathSpeed.lineTo(speedsPoint.get(speedsPoint.size() - 1).x * MultipleX, height - buttonframeHeight);
        movePathSpeed.close();

        movePathincline.lineTo(inclinePoint.get(inclinePoint.size() - 1).x * MultipleX, height - buttonframeHeight);
        movePathincline.close();

        //绘制底下的渐变色
        canvas.drawPath(movePathSpeed, CruePaintSpeedShare);
        canvas.drawPath(movePathincline, CruePaintinclineShare);

        // Radius-6 dots are drawn last, so they sit on top of the lines and fills.
        for (int i = 0; i < inclinePoint.size(); i++) {
            //绘制点圆点
            canvas.drawCircle(inclinePoint.get(i).x * MultipleX, inclinePoint.get(i).y, 6, CirclePaintincline);
            canvas.drawCircle(speedsPoint.get(i).x * MultipleX, speedsPoint.get(i).y, 6, CirclePaintSpeed);
        }
        // Columns 1 to timeNumber - 2 get gray labels and column timeNumber - 1 gets the
        // highlight; column 0 has no label.
        timeNumber = speedsPoint.size();

        //绘制时间刻度，最后一个点的时间用高亮色
        for (int j = 1; j < timeNumber - 1; j++) {
            Log.i("wyj", "时间:" + time);
            // Tick j shows time / 14 * j seconds regardless of how many points exist. For example,
            // time 840 and j 3 give 180 s, shown as "03:00". x is shifted left by the time text
            // size so the label sits roughly under its column.
            String number = secToTime((int) ((double) time / 14 * (double) j));
            canvas.drawText(number, (int) (marginLiftframe + 40f / 2f + (widthframe - 40) / 14.0 * (double) (j)) - height * 0.038f, (topframeHeight + midframeHeight) + topframeHeight * 0.6f, timePaint);
        }
        // The color is switched for the last label only and restored afterwards, so the next
        // frame's labels start gray again.
        timePaint.setColor(Color.parseColor("#5DAFFC"));
        String number = secToTime((int) ((double) time / 14 * (double) (timeNumber - 1)));
        canvas.drawText(number, (int) (marginLiftframe + 40f / 2f + (widthframe - 40) / 14.0 * (double) (timeNumber - 1)) - height * 0.038f, (topframeHeight + midframeHeight) + topframeHeight * 0.6f, timePaint);
        timePaint.setColor(Color.parseColor("#A0A0A0"));
    }


    public void frame() {
        //坐标轴标题绘制
        InclineTextPaint.setStyle(Paint.Style.FILL);
        InclineTextPaint.setStrokeWidth(3);
        SpeedTextPaint.setStyle(Paint.Style.FILL);
        SpeedTextPaint.setStrokeWidth(3);

        canvas.drawText(getContext().getString(R.string.SpeedOfMovement), marginLiftframe, topframeHeight / 2f + midframeHeight / 10, SpeedTextPaint);
        // (width - margins) / 3 * 3 equals width - margins, so the incline title ends near the
        // right edge, pulled left by four times the text size.
        canvas.drawText(getContext().getString(R.string.Incline), (marginLiftframe + (width - marginLiftframe - marginRightframe) / 3f * 3f) - SpeedTextPaint.getTextSize() * 4, topframeHeight / 2f + midframeHeight / 10, InclineTextPaint);

        //线框绘制
        canvas.drawLine(marginLiftframe + 40f / 2f, topframeHeight + midframeHeight, width - marginLiftframe - 40f / 2f, topframeHeight + midframeHeight, framePaint);
        canvas.drawLine(marginLiftframe + 1 + 40f / 2f, topframeHeight + midframeHeight / 10, marginLiftframe + 1 + 40f / 2f, topframeHeight + midframeHeight, framePaint);
        canvas.drawLine(width - marginLiftframe - 1 - 40f / 2f, topframeHeight + midframeHeight / 10, width - marginLiftframe - 1 - 40f / 2f, topframeHeight + midframeHeight, framePaint);

        //绘制网格线
        Path movePath = new Path();
        // Dashes 7 px on and 4 px off, starting with a phase of 7.
        DashPathEffect effects = new DashPathEffect(new float[]{7, 4, 7, 4}, 7);//设置虚线的间隔和点的长度
        ReticularPaint.setPathEffect(effects);

        // Only interior lines are drawn (i = 1 to lineNumber - 1), so with 5 bands the speed
        // labels read 16, 12, 8, 4 and the incline labels 20, 15, 10, 5; the top and bottom values
        // get no label.
        for (int i = 1; i < lineNumber; i++) {
            if (i != lineNumber) {
                movePath.moveTo(marginRightframe + 40f / 2f, topframeHeight + (midframeHeight / 1f) / lineNumber * i);
                movePath.lineTo(width - marginLiftframe - 40f / 2f, topframeHeight + (midframeHeight / 1f) / lineNumber * i);
            }
            //左侧速度刻度和右侧坡度刻度
            canvas.drawText("" + (int) (lineNumber - ((1.0f * i) / 1f)) * mSpeedGridNum, marginLiftframe + 1 + 40f / 2f / 2f - height * 0.025f, topframeHeight + (midframeHeight / 1f) / lineNumber * i + 10 - (midframeHeight / 1f) / lineNumber / 5f, SpeedNumberTextPaint);
            canvas.drawText("" + (lineNumber - i) * mInClineGridNum, width - marginLiftframe - 1 - 40f / 2f - height * 0.025f, topframeHeight + (midframeHeight / 1f) / lineNumber * i + 10 - (midframeHeight / 1f) / lineNumber / 5f, InclineNumberTextPaint);
            canvas.drawPath(movePath, ReticularPaint);
            // Resetting after each draw keeps each path to a single grid line.
            movePath.reset();
        }
        //将画笔清空，不然后面绘制的时候，也带着虚线的线
        ReticularPaint.setPathEffect(null);
        //x轴竖条
        for (int i = 1; i < 14; i++) {
            movePath.moveTo(marginLiftframe + 40f / 2f + (widthframe - 40f) / 14 * i, topframeHeight + midframeHeight / 10);
            movePath.lineTo(marginLiftframe + 40f / 2f + (widthframe - 40f) / 14 * i, topframeHeight + midframeHeight);
            canvas.drawPath(movePath, ReticularPaint);
        }

        //绘制时间单位
        canvas.drawText(getContext().getString(R.string.Minute), marginLiftframe + (width - marginLiftframe - marginRightframe) / 3f * 3f - MinuteTextPaint.measureText(getContext().getString(R.string.Minute)), (topframeHeight + midframeHeight) + topframeHeight * 0.6f, MinuteTextPaint);
    }

    public void initMeasured() {
        preDrawListener =
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Runs before every draw, so a size change updates the bands and text
                        // sizes. For example, height 500 gives titles and scale labels of 25 px
                        // and time labels of 19 px.
                        height = getMeasuredHeight();
                        width = getMeasuredWidth();

                        topframeHeight = height * 0.1f;
                        buttonframeHeight = height * 0.1f;
                        midframeHeight = height - topframeHeight - buttonframeHeight;
                        marginLiftframe = 0;
                        marginRightframe = 0;
                        widthframe = width - marginLiftframe - marginRightframe;
                        timeMargin = marginLiftframe + widthframe / 12 * 2;

                        SpeedTextPaint.setTextSize(height * 0.05f);
                        InclineTextPaint.setTextSize(height * 0.05f);
                        timePaint.setTextSize(height * 0.038f);
                        SpeedNumberTextPaint.setTextSize(height * 0.05f);
                        InclineNumberTextPaint.setTextSize(height * 0.05f);
                        MinuteTextPaint.setTextSize(height * 0.05f);

                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // Removing before adding keeps the listener from being registered twice on the same
        // observer.
        observer.removeOnPreDrawListener(preDrawListener);
        observer.addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the observer stops calling into this view.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    public void initPaint() {
        SpeedTextPaint = new Paint();
        // The fixed text sizes set here are replaced by height-based sizes in the pre-draw
        // listener for the six text paints it touches.
        SpeedTextPaint.setTextSize(18);
        SpeedTextPaint.setStrokeWidth(3);
        SpeedTextPaint.setAntiAlias(true);
        SpeedTextPaint.setColor(Color.parseColor("#5DAFFC"));

        CruePaintSpeedShare = new Paint();
        CruePaintSpeedShare.setAntiAlias(true);
        CruePaintinclineShare = new Paint();
        CruePaintinclineShare.setAntiAlias(true);

        CirclePaintSpeed = new Paint();
        CirclePaintSpeed.setStrokeWidth(3);
        CirclePaintSpeed.setAntiAlias(true);
        CirclePaintSpeed.setColor(Color.parseColor("#5DAFFC"));

        // Background dots use the same color as the live speed items but a thinner stroke; the
        // incline paints below follow the same pattern.
        mSpeedCirclePaintBg = new Paint();
        mSpeedCirclePaintBg.setStrokeWidth(1);
        mSpeedCirclePaintBg.setAntiAlias(true);
        mSpeedCirclePaintBg.setColor(Color.parseColor("#5DAFFC"));

        mInClineCirclePaintBg = new Paint();
        mInClineCirclePaintBg.setStrokeWidth(1);
        mInClineCirclePaintBg.setAntiAlias(true);
        mInClineCirclePaintBg.setColor(Color.parseColor("#01C296"));

        CirclePaintincline = new Paint();
        CirclePaintincline.setStrokeWidth(3);
        CirclePaintincline.setAntiAlias(true);
        CirclePaintincline.setColor(Color.parseColor("#01C296"));

        timePaint = new Paint();
        timePaint.setStrokeWidth(5);
        timePaint.setAntiAlias(true);
        timePaint.setColor(Color.parseColor("#A0A0A0"));
        timePaint.setTextSize(15);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.parseColor("#999999"));

        speedBgPaint = new Paint();
        speedBgPaint.setStrokeWidth(3);
        speedBgPaint.setColor(Color.parseColor("#5DAFFC"));

        inclineBgPaint = new Paint();
        inclineBgPaint.setStrokeWidth(3);
        inclineBgPaint.setColor(Color.parseColor("#01C296"));

        speedLinePaint = new Paint();
        speedLinePaint.setStrokeWidth(3);
        speedLinePaint.setColor(Color.parseColor("#5DAFFC"));

        inclineLinePaint = new Paint();
        inclineLinePaint.setStrokeWidth(3);
        inclineLinePaint.setColor(Color.parseColor("#01C296"));

        SpeedNumberTextPaint = new Paint();
        SpeedNumberTextPaint.setTextSize(15);
        SpeedNumberTextPaint.setTextAlign(Paint.Align.LEFT);
        SpeedNumberTextPaint.setColor(Color.parseColor("#5DAFFC"));
        SpeedNumberTextPaint.setAntiAlias(true);

        InclineTextPaint = new Paint();
        InclineTextPaint.setColor(Color.parseColor("#01C296"));
        InclineTextPaint.setTextSize(18);
        InclineTextPaint.setAntiAlias(true);
        InclineTextPaint.setStrokeWidth(3);

        InclineNumberTextPaint = new Paint();
        InclineNumberTextPaint.setTextAlign(Paint.Align.LEFT);
        InclineNumberTextPaint.setColor(Color.parseColor("#01C296"));
        InclineNumberTextPaint.setTextSize(15);
        InclineNumberTextPaint.setAntiAlias(true);

        MinuteTextPaint = new Paint();
        MinuteTextPaint.setTextSize(15);
        MinuteTextPaint.setColor(Color.parseColor("#A0A0A0"));
        MinuteTextPaint.setAntiAlias(true);

        ReticularPaint = new Paint();
        ReticularPaint.setStyle(Paint.Style.STROKE);
        ReticularPaint.setAntiAlias(true);
        //设置画笔的颜色：
        ReticularPaint.setColor(Color.GRAY);
        // This later setColor replaces the GRAY set just above.
        ReticularPaint.setColor(Color.parseColor("#666666"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored before the helpers run, because they draw onto the field rather than taking a
        // parameter.
        this.canvas = canvas;
        // Frame first, then the background curve, then the live curve, so the live data is drawn
        // on top; each size > 1 check keeps get(0) and the segment loops from running on empty or
        // single-point data.
        frame();
        if (speeds.size() > 1)
            drawCureBg();
        if (speedsPoint.size() > 1)
            drawCure();
    }
}

/*
 * Custom view that draws a circular progress ring for a score, with the score and its unit inside
 * and a caption underneath. The constructor reads colours, unit, caption and a base size from XML
 * attributes, then builds every Paint and the ring's bounds from that base size. Callers pass a
 * score string and its maximum to setScoreAndMaxScore, which triggers onDraw to parse the string,
 * sweep the coloured arc clockwise from the top over a full-circle track, and place the text.
 */
package com.garberen.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garberen.R;
import com.garberen.util.DensityUtil;

public class BraceletElectricityProcess extends View {
    private Context context;
    private String bottom_text;
    private int bottom_text_color;
    private int process_color;
    private int process_second_color;
    /**
     * Base unit in pixels for all the geometry: strokes, text sizes, ring bounds and text
     * positions are all multiples of it.
     */
    private float process_width;
    private String process_unit;
    private RectF rectf;
    /**
     * Raw score text; while it is null, onDraw draws nothing at all.
     */
    private String score;

    private Paint paint_score;
    private Paint paint_score_unit;
    private Paint paint_bottom_text;
    private Paint paint_process_second_color;
    private Paint paint_dotted_line;
    private Paint paint_progress_color;
    private float maxScore;
    private int mWidth;
    private int mHeight;

    public BraceletElectricityProcess(Context context) {
        this(context, null);
    }

    public BraceletElectricityProcess(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BraceletElectricityProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttr(context, attrs);//初始化属性
        initPaint();//初始化画笔
    }

    public void initAttr(Context context, AttributeSet attrs) {
        // Attributes are read by position, so indices 0 to 5 must match the order of the
        // BraceletElectricityProcessBar styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BraceletElectricityProcessBar);
        bottom_text = typedArray.getString(0);
        bottom_text_color = typedArray.getColor(1, 0xFFFFFF);
        process_color = typedArray.getColor(2, 0xFFFFFF);
        process_second_color = typedArray.getColor(3, 0xFFFFFF);
        process_unit = typedArray.getString(4);
        // When the attribute is not set, the base size falls back to the arc_process_width
        // dimension resource.
        process_width = typedArray.getDimension(5, getResources().getDimension(R.dimen.arc_process_width));
        typedArray.recycle();
    }

    public void initPaint() {
        paint_process_second_color = new Paint();
        paint_process_second_color.setAntiAlias(true);//设置抗锯齿
        paint_process_second_color.setColor(process_second_color);//设置画笔颜色
        paint_process_second_color.setStrokeWidth(process_width * 0.1f);//设置画笔宽度
        //设置空心
        paint_process_second_color.setStyle(Paint.Style.STROKE);

        paint_progress_color = new Paint();
        paint_progress_color.setAntiAlias(true);//设置抗锯齿
        paint_progress_color.setColor(process_color);//设置画笔颜色
        paint_progress_color.setStrokeWidth(process_width * 0.1f);//设置画笔宽度
        //设置空心
        paint_progress_color.setStyle(Paint.Style.STROKE);

        paint_score = new Paint();
        paint_score.setAntiAlias(true);//设置抗锯齿
        paint_score.setColor(bottom_text_color);//设置画笔颜色
        // Score digits are 0.85 of the base size; the unit and the caption use 0.4.
        paint_score.setTextSize(process_width * 0.85f);//设置文字的大小

        paint_score_unit = new Paint();
        paint_score_unit.setAntiAlias(true);//设置抗锯齿
        paint_score_unit.setColor(bottom_text_color);//设置画笔颜色
        paint_score_unit.setTextSize(process_width * 0.4f);//设置文字的大小

        paint_bottom_text = new Paint();
        paint_bottom_text.setAntiAlias(true);//设置抗锯齿
        paint_bottom_text.setColor(bottom_text_color);//设置画笔颜色
        paint_bottom_text.setTextSize(process_width * 0.4f);//设置文字的大小

        paint_dotted_line = new Paint();
        paint_dotted_line.setColor(Color.BLACK);
        paint_dotted_line.setStyle(Paint.Style.STROKE);
        paint_dotted_line.setPathEffect(new DashPathEffect(new float[]{3,2}, 0));

        rectf = new RectF();
        // The ring's bounding square runs from 0.1 to 3.6 base units, so with a base of 40 px it
        // spans 4 to 144 px and its centre sits at 74 px.
        rectf.set(process_width * 0.1f, process_width * 0.1f, process_width * 3.6f,
                process_width * 3.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            // A width or height that the parent does not fix defaults to dip2px(300) wide and
            // dip2px(500) high; the drawing ignores the measured size and depends only on the base
            // size.
            mWidth = DensityUtil.dip2px(context, 300f);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = DensityUtil.dip2px(context, 500f);
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(score!=null){
            // A string with a dot is parsed as a float and any other string as an integer, so
            // non-numeric text throws NumberFormatException here; a score of 45 with a maximum of
            // 90 gives 50 percent and a 180-degree sweep starting at twelve o'clock.
            float percent_progress;
            if(score.contains(".")){
                percent_progress=Float.valueOf(score);
            }else{
                percent_progress=Integer.valueOf(score);
            }

            //当前进度的百分比
            float actual_angle=percent_progress/maxScore*100;

            //画进度条背景画笔
            canvas.drawArc(rectf, -90, 360, false, paint_process_second_color);
            //画进度颜色画笔,顺时针旋转
            canvas.drawArc(rectf, -90, 3.6f * actual_angle, false, paint_progress_color);


            // The branches count the bytes of the score in the default charset: "7" has one, "45"
            // has two, and "100" or "4.5" has three. Longer text starts further left, and each
            // case sets its own x for the unit so that it follows the number.
            if (score.getBytes().length == 1) {
                canvas.drawText("" + score, process_width * 1.6f, process_width * 1.6f, paint_score);
                canvas.drawText(process_unit, process_width * 2.1f, process_width * 1.6f, paint_score_unit);
            } else if (score.getBytes().length == 2) {
                canvas.drawText("" + score, process_width * 1.2f, process_width * 1.6f, paint_score);
                canvas.drawText(process_unit, process_width * 2.2f, process_width * 1.6f, paint_score_unit);
            } else if (score.getBytes().length == 3) {
                canvas.drawText("" + score, process_width * 1.0f, process_width * 1.6f, paint_score);
                canvas.drawText(process_unit, process_width * 2.5f, process_width * 1.6f, paint_score_unit);
            } else {
                canvas.drawText("" + score, process_width * 1.0f, process_width * 1.6f, paint_score);
                canvas.drawText(process_unit, process_width * 2.2f, process_width * 1.6f, paint_score_unit);
            }

            // The caption moves left by 0.2 base units per character to centre it roughly; with a
            // base of 40 and four characters, x is 76 - 32 = 44 px. A missing caption attribute
            // leaves bottom_text null, and then length() throws.
            canvas.drawText(bottom_text, process_width * 1.9f - process_width * 0.2f * bottom_text.length(), process_width * 2.7f, paint_bottom_text);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The maximum is the score that fills the ring, so ("30", 120) draws a quarter; invalidate
     * schedules a redraw with the new values.
     */
    public void setScoreAndMaxScore(String mscore,float max) {
        this.score=mscore;
        this.maxScore=max;
        invalidate();
    }
}

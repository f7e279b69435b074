/*
 * Draws a circular score gauge: a full grey ring, a coloured arc that grows clockwise from the top
 * in proportion to score/maxScore, a caption at one third of the height, and the score text with
 * its unit at three quarters. The constructor reads colours, caption and unit from the
 * homearcProgressBar styled attributes. init sizes every stroke and font from one dimension
 * resource. setScore replaces the score, its maximum and an optional display override, then
 * redraws.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garberen.R;

/**
 * 绘制分数圆弧
 */

public class TrainHomeArc extends View {
    private RectF rectf;
    private Paint paint_bg, paint_progress, paint_score, paint_score_unit, paint_score_right;
    /**
     * Either "--", meaning no score and an empty arc, or a number parsed in onDraw; anything else
     * throws NumberFormatException there.
     */
    private String score = "0";
    private float maxScore = 100;
    private float progress_width;
    private int bgProgressColor = 0xff666666;
    private int progressColor = 0x50000000;
    //分数上方的文本
    private String bottomText = "";
    //分数单位
    private String scoreUnit = "";
    private int textColor;
    private int baseline1, baseline2;
    private String bottomScoreText;

    public TrainHomeArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.homearcProgressBar);
        // Attributes are read by index within the styleable: 0 is the text colour, 2 the progress
        // colour, 5 the unit and 6 the caption.
        textColor = array.getColor(0, Color.WHITE);
        progressColor = array.getColor(2, 0xff4ee0f6);
        bottomText = array.getString(6);
        scoreUnit = array.getString(5);
        // A missing unit becomes empty, so appending it to the score never adds "null".
        if (scoreUnit == null) {
            scoreUnit = "";
        }
        array.recycle();
        init();
    }

    public void init() {
        // Strokes are 10% of this width, and the score, side and unit texts are 50%, 40% and 45%
        // of it.
        progress_width = getResources().getDimension(R.dimen.arc_process_width);
        paint_bg = new Paint();
        paint_bg.setAntiAlias(true);
        paint_bg.setColor(bgProgressColor);
        paint_bg.setStrokeWidth(progress_width * 0.1f);
        paint_bg.setStyle(Paint.Style.STROKE);
        paint_progress = new Paint();
        paint_progress.setAntiAlias(true);
        paint_progress.setColor(progressColor);
        paint_progress.setStrokeWidth(progress_width * 0.1f);
        paint_progress.setStyle(Paint.Style.STROKE);
        paint_score = new Paint();
        paint_score.setAntiAlias(true);
        paint_score.setColor(textColor);
        paint_score.setTextSize(progress_width * 0.5f);
        paint_score_right = new Paint();
        paint_score_right.setAntiAlias(true);
        paint_score_right.setColor(textColor);
        paint_score_right.setTextSize(progress_width * 0.4f);
        paint_score_unit = new Paint();
        paint_score_unit.setAntiAlias(true);
        paint_score_unit.setColor(textColor);
        paint_score_unit.setTextSize(progress_width * 0.45f);
        rectf = new RectF();

        Paint.FontMetricsInt metricsInt = paint_score_unit.getFontMetricsInt();
        Paint.FontMetricsInt metricsInt1 = paint_score.getFontMetricsInt();
        // rectf is still all zeros at this point, so these baselines depend only on the font
        // metrics.
        baseline1 = (int) ((rectf.bottom + rectf.top - metricsInt.bottom - metricsInt.top) / 3);
        baseline2 = (int) ((rectf.bottom + rectf.top - metricsInt1.bottom - metricsInt1.top) / 3) * 2;
        paint_score_unit.setTextAlign(Paint.Align.CENTER);
        paint_score.setTextAlign(Paint.Align.CENTER);
        // Returning false cancels the draw pass in progress the first time; the listener removes
        // itself first, so later passes proceed.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                TrainHomeArc.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        // Both sides come from the canvas width, which keeps the ring circular. The inset equals
        // the stroke width, so the centred stroke stays inside the canvas.
        int height = canvas.getWidth();
        rectf.set(progress_width * .1f, progress_width * .1f, width - progress_width * .1f, height - progress_width * .1f);
        float angle = 0;
        // angle holds a percentage that is later multiplied by 3.6 to get degrees: score "75" of
        // 100 gives 75 and 270 degrees, and "42.5" of 50 gives 85 and 306 degrees. Integer scores
        // are divided as floats.
        if (!score.equals("--")) {
            if (score.contains(".")) {
                angle = (Float.valueOf(score) / maxScore) * 100f;
            } else {
                angle = (Integer.valueOf(score) / maxScore) * 100f;
            }
        }
        //背景圆弧
        canvas.drawArc(rectf, -90, 360, false, paint_bg);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rectf, -90, angle * 3.6f, false, paint_progress);  //绘制进度圆弧
        paint_score_unit.measureText(bottomText);
        canvas.drawText(bottomText, width / 2, height * 1 / 3, paint_score_unit);
        // A non-null bottomScoreText replaces the displayed number, while the arc still follows
        // score.
        if (bottomScoreText != null) {
            paint_score.measureText(bottomScoreText + scoreUnit);
            canvas.drawText(bottomScoreText + scoreUnit, width / 2, height * 3 / 4, paint_score);
        } else {
            paint_score.measureText(this.score + scoreUnit);
            canvas.drawText(this.score + scoreUnit, width / 2, height * 3 / 4, paint_score);
        }
    }

    /**
     * maxScore must be non-zero, and score follows the rule described on its field.
     */
    public void setScore(String score, float maxScore, String bottomScoreText) {
        this.score = score;
        this.maxScore = maxScore;
        this.bottomScoreText = bottomScoreText;
        invalidate();
    }
}

/*
 * Draws a circular score gauge: a full grey background ring, a coloured arc swept clockwise from
 * twelve o'clock in proportion to score / maxScore, centred text and a caption below. The
 * constructor reads the colours, caption, unit and base width from XML, and init builds the paints
 * and ring bounds from those fields. setScore stores the score, rebuilds everything through init
 * and redraws. setBottomText swaps the caption and the optional top text shown instead of the
 * score.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garberen.R;

public class HomeArc extends View {

    /**
     * Base unit for every size in the view: ring strokes are 0.15×, score text 0.85×, unit and
     * caption text 0.4×, and the ring bounds span 0.1× to 3.6× of it.
     */
    private float progress_width;
    /**
     * Kept as text so "--" can mean "no value"; null suppresses drawing entirely.
     */
    private String score;
    private float maxScore;
    private String bottomText = "";

    private int textColor;
    private int progressColor;
    private int bgProgressColor = 0x50666666;

    private RectF rectf;

    private Paint paint_bg;
    private Paint paint_progress;
    private Paint paint_score;
    private Paint paint_score_right;
    private Paint paint_score_unit;

    private String scoreUnit= "";
    /**
     * When non-empty, this text is drawn in the centre in place of the score.
     */
    private String topText = "";

    /**
     * Missing string attributes become "" so onDraw can concatenate and measure them without null
     * checks.
     */
    public HomeArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(score,maxScore);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.homearcProgressBar);
        textColor = a.getColor(R.styleable.homearcProgressBar_textColor,0xff666666);
        progressColor = a.getColor(R.styleable.homearcProgressBar_progressColors,0xffffff);
        String styledBottomText = a.getString(R.styleable.homearcProgressBar_bottomText);
        bottomText = styledBottomText != null ? styledBottomText : "";
        String styledScoreUnit = a.getString(R.styleable.homearcProgressBar_scoreUnit);
        scoreUnit = styledScoreUnit != null ? styledScoreUnit : "";
        bgProgressColor = a.getColor(R.styleable.homearcProgressBar_bgColor,0x50666666);
        progress_width = a.getDimension(R.styleable.homearcProgressBar_innerWidth,getResources().getDimension(R.dimen.measure_PaintStrokeWidth));
        a.recycle();
    }

    /**
     * Recreates all five paints and the ring bounds from the current colour and width fields, so
     * each call re-derives every size from progress_width.
     */
    public void init(String score, float maxScore){
        this.score = score;
        this.maxScore = maxScore;
        paint_bg = new Paint();
        paint_bg.setAntiAlias(true);
        paint_bg.setColor(bgProgressColor);
        paint_bg.setStrokeWidth(progress_width*0.15f);
        paint_bg.setStyle(Paint.Style.STROKE);

        paint_progress = new Paint();
        paint_progress.setAntiAlias(true);
        paint_progress.setColor(progressColor);
        paint_progress.setStrokeWidth(progress_width*0.15f);
        paint_progress.setStyle(Paint.Style.STROKE);

        paint_score = new Paint();
        paint_score.setAntiAlias(true);
        paint_score.setColor(progressColor);
        paint_score.setTextSize(progress_width*0.85f);

        paint_score_right = new Paint();
        paint_score_right.setAntiAlias(true);
        paint_score_right.setColor(progressColor);
        paint_score_right.setTextSize(progress_width*0.4f);

        paint_score_unit = new Paint();
        paint_score_unit.setAntiAlias(true);
        paint_score_unit.setColor(textColor);
        paint_score_unit.setTextSize(progress_width*0.4f);


        rectf = new RectF();
        // With progress_width 40 the square is 4..144 px, so the ring's centre sits at 74 px.
        rectf.set(progress_width*0.1f,progress_width*0.1f,progress_width*3.6f,progress_width*3.6f);

        // Returning false cancels the pending draw pass once; removing the listener first keeps it
        // from cancelling later passes.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a score there is nothing to place, so neither ring nor text is drawn.
        if (score == null)
            return;
        float scoreNum = 0;
        // "--" leaves scoreNum at 0, which draws the grey ring with an empty progress arc.
        if(!score.equals("--")){
            if (score.contains(".")) {
                scoreNum = Float.valueOf(score);
            } else {
                scoreNum = Integer.valueOf(score);
            }
            // Converts to a percentage of maxScore; e.g. "45" with maxScore 90 gives 50, swept as
            // 50 × 3.6 = 180 degrees.
            scoreNum = scoreNum / maxScore;
            scoreNum = scoreNum * 100;
        }
        canvas.drawArc(rectf, -90, 360, false, paint_bg);
        canvas.drawArc(rectf, -90, scoreNum * 3.6f, false, paint_progress);

        if(topText.equals("")) {
            // Horizontal position is chosen by the byte length of the text; for ASCII digits that
            // is the character count, e.g. "7" starts at 1.6×, "75" at 1.2×, "100" at 0.5× the
            // width.
            if (score.getBytes().length == 1) {
                canvas.drawText(score + "", progress_width * 1.6f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.1f, progress_width * 1.6f, paint_score_right);
            } else if (score.getBytes().length == 2) {
                canvas.drawText(score + "", progress_width * 1.2f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.2f, progress_width * 1.6f, paint_score_right);
            } else if (score.getBytes().length == 3) {
                canvas.drawText(score + "", progress_width * 0.5f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.5f, progress_width * 1.6f, paint_score_right);
            } else {
                canvas.drawText(score + "", progress_width * 1f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.2f, progress_width * 1.6f, paint_score_right);
            }
        }else if(topText.equals("达成！")){
            canvas.drawText(topText + "", progress_width * 1f, progress_width * 1.6f, paint_score);
        }else{
            if (topText.getBytes().length == 1) {
                canvas.drawText(topText + "", progress_width * 1.6f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.1f, progress_width * 1.6f, paint_score_right);
            } else if (topText.getBytes().length == 2) {
                canvas.drawText(topText + "", progress_width * 1.2f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.2f, progress_width * 1.6f, paint_score_right);
            } else if (topText.getBytes().length == 3){
                canvas.drawText(topText +"", progress_width * 0.9f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.3f, progress_width * 1.6f, paint_score_right);
            }else {
                canvas.drawText(topText + "", progress_width * 0.8f, progress_width * 1.6f, paint_score);
                canvas.drawText(scoreUnit, progress_width * 2.4f, progress_width * 1.6f, paint_score_right);
            }
        }
        // Shifts the caption left by 0.2× width per character to roughly centre it; with width 40
        // and 3 characters x = 76 − 24 = 52.
        canvas.drawText(bottomText,progress_width*1.9f-(progress_width*0.2f *bottomText.length()),progress_width*2.7f,paint_score_unit);
    }

    /**
     * Sets both the caption and the centre text, then redraws; an empty second argument restores
     * the score display.
     */
    public void setBottomText(String body_fat_level,String s){
        this.bottomText = body_fat_level;
        this.topText = s;
        invalidate();
    }

    /**
     * init runs again so the paints and bounds pick up the current styled values before the
     * redraw.
     */
    public void setScore(String s,float maxScore) {
        this.score = s;
        this.maxScore = maxScore;
        init(score, maxScore);
        invalidate();
    }


}

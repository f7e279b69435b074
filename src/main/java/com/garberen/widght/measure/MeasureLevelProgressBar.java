/*
 * Draws a horizontal body-index level bar: three or four coloured segments, a label centred under
 * each, and a coloured marker bitmap with a label placed above the segment the measured value
 * falls in. initData must run before the first draw, since drawing reads the label array and
 * thresholds it fills. initData loads thresholds for the focused person's gender and age, works
 * out the segment index pos and picks the segment count and labels by type. onMeasure fixes the
 * width and side margins, and onDraw uses them to lay out the segments, the bottom labels and the
 * marker.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.bean.PersonBean;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DensityUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

public class MeasureLevelProgressBar extends View{
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Left and right inset of the bar; onMeasure sets it to 25 dp, and all x positions are offset
     * by it.
     */
    private int marginLR = 0;
    private int marginTop = 30;
    /**
     * Raw pixels, not dp: the bar's y is the view height minus this value.
     */
    private int marginBottom = 80;
    Paint mLinePaint,mTrianglePaint,mTopDescPaint,mBottomDescPaint;
    private int mPaintStrokeWidth = 15;
    /**
     * Number of segments; only 3 and 4 are drawn, and it stays 4 for types initData does not list.
     */
    private int section  = 4;
    private double dataProgress;
    private String[] mLevelBottomText;
    private double[] mLevelArray;
    private int trueWidth;
    private int trueHeight;
    private String type = "";
    /**
     * Index of the segment holding the value: the count of thresholds the value exceeds, so it can
     * equal the number of thresholds when the value is above them all.
     */
    private int pos = 0;

    public MeasureLevelProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public MeasureLevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeasureLevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Only the line colour changes per draw; text paints are centre-aligned so labels are placed
     * by their midpoints.
     */
    private void initView(Context context) {
        mContext = context;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mPaintStrokeWidth);
        mTopDescPaint = new Paint();
        mTopDescPaint.setAntiAlias(true);
        mTopDescPaint.setTextSize(DensityUtil.dpToPx(mContext,14));
        mTopDescPaint.setTextAlign(Paint.Align.CENTER);
        mTopDescPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTopDescPaint.setColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        mBottomDescPaint = new Paint();
        mBottomDescPaint.setAntiAlias(true);
        mBottomDescPaint.setTextSize(DensityUtil.dpToPx(mContext,12));
        mBottomDescPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBottomDescPaint.setTextAlign(Paint.Align.CENTER);
        mBottomDescPaint.setColor(ContextCompat.getColor(mContext,R.color.gray_num));
        mTrianglePaint = new Paint();
        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画下方的提示文字描述
     */
    protected void drawBottomText(Canvas canvas, int section, float pw, float heightStart) {
        // Labels go one stroke width plus 15 dp below the bar's y.
        int margin = getMargin(15);
        float start = heightStart + mPaintStrokeWidth + margin;
        if (mLevelBottomText.length > 0) {
            switch (section) {
                case 3:
                    // Each label is centred on its segment: inset + i × segment width + half a
                    // segment.
                    canvas.drawText(mLevelBottomText[0], marginLR + pw / 2, start, mBottomDescPaint);
                    canvas.drawText(mLevelBottomText[1], marginLR + pw + pw / 2, start, mBottomDescPaint);
                    canvas.drawText(mLevelBottomText[2], marginLR + 2 * pw + pw / 2, start, mBottomDescPaint);
                    break;
                case 4:
                    canvas.drawText(mLevelBottomText[0], marginLR + pw / 2, start, mBottomDescPaint);
                    canvas.drawText(mLevelBottomText[1], marginLR + pw + pw / 2, start, mBottomDescPaint);
                    canvas.drawText(mLevelBottomText[2], marginLR + 2 * pw + pw / 2, start, mBottomDescPaint);
                    canvas.drawText(mLevelBottomText[3], marginLR + 3 * pw + pw / 2, start, mBottomDescPaint);
                    break;

            }
        }
    }

    /**
     * 画色块
     */
    protected void drawLines(Canvas canvas, float startX, float startY, float endX, float endY, int color) {
        if(mContext != null) {
            // color is a resource id, resolved on every call.
            mLinePaint.setColor(ContextCompat.getColor(mContext,color));
            canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        }
    }

    /**
     * 画上方的文字三角形
     */
    protected void drawTopTextTriangle(Canvas canvas, float pal) {
        if (mLevelBottomText.length > 0) {
            // Green is the fallback when pos matches no branch below, e.g. pos 4 or a visceral pos
            // of 3.
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_green_point);
            if (type.equals("MEASURE_VISCERAL")) {
                if (pos == 0) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_green_point);
                } else if (pos == 1) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_yellow_point);
                } else if (pos == 2) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_red_point);
                }
            } else {
                if (pos == 0) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_blue_point);
                } else if (pos == 1) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_green_point);
                } else if (pos == 2) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_yellow_point);
                } else if (pos == 3) {
                    b1 = BitmapFactory.decodeResource(getResources(), R.drawable.measure_red_point);
                }
            }

            Bitmap b = b1;
            double start = 0;
            String top = "";
            // Body age has no numeric scale here, so the marker sits at the centre of segment pos.
            if (type.equals("MEASURE_BODY_AGE")){
                if(pos == 0) {
                   start = pal / 2;
                } else if (pos == 1) {
                   start = pal + pal / 2;
                } else if (pos == 2) {
                   start = 2 * pal + pal / 2 ;
                }
                top = mLevelBottomText[pos];
            }else {
                if (pos == 0) {
                    // Linear interpolation inside the segment; e.g. segment width 100, thresholds
                    // 10, 20, 30 and value 25 give pos 2 and (25 − 20) / (30 − 20) × 100 + 200 =
                    // 250.
                    start = MathUtil.multiply2(MathUtil.divide2((dataProgress - 0), (mLevelArray[0] - 0)), pal);
                    top = mLevelBottomText[pos];
                } else if (pos == 1) {
                    start = MathUtil.multiply2(MathUtil.divide2((dataProgress - mLevelArray[0]), (mLevelArray[1] - mLevelArray[0])), pal) + pal;
                    top = mLevelBottomText[pos];
                } else if (pos == 2) {
                    start = MathUtil.multiply2(MathUtil.divide2((dataProgress - mLevelArray[1]), (mLevelArray[2] - mLevelArray[1])), pal) + 2 * pal;
                    top = mLevelBottomText[pos];
                } else if (pos == 3) {
                    // With three segments, pos 3 means the value is above the last threshold, so
                    // the marker is pinned to the right end and takes the last label.
                    if (section == 3) {
                        start = 3 * pal;
                        top = mLevelBottomText[pos - 1];
                    } else if (section == 4) {
                        start = MathUtil.multiply2(MathUtil.divide2((dataProgress - mLevelArray[2]), (mLevelArray[3] - mLevelArray[2])), pal) + 3 * pal;
                        top = mLevelBottomText[pos];
                    }
                } else if (pos == 4) {
                    start = 4 * pal;
                    top = mLevelBottomText[pos - 1];
                }
            }
            int margin = getMargin(10);
            float startX = (float) (marginLR + start) ;
            // Raises the marker one stroke width above the bar line, then a further 10 dp; the
            // bitmap hangs from there, and its label baseline sits one bitmap height above.
            float centerLineY = mHeight - marginBottom - mPaintStrokeWidth;
            float startY = centerLineY - margin;
            canvas.drawBitmap(b, startX - b.getWidth() / 2, startY, mTopDescPaint);
            canvas.drawText(top, startX, startY - b.getHeight(), mTopDescPaint);
        }
    }

    /**
     * 获取 dp 。
     *
     * @return px值
     */
    protected int getMargin(int dp) {
        // Falls back to 10 px when there is no context to convert dp.
        if (mContext != null) {
            return DensityUtil.dpToPx(mContext, dp);
        }
        return 10;
    }


    /**
     * Reads the focused person's gender and birthday, so it depends on FocusApi having a person
     * and on the gender being numeric text.
     */
    public void initData(String type, double dataProgress){
        this.type = type;
        this.dataProgress = dataProgress;
        PersonBean focusPersonBean = FocusApi.getPerson();
        int gender = Integer.valueOf(focusPersonBean.getGender());
        int age = DateUtils.getAge(focusPersonBean.getBirthday());
        String[] levelRanges = BodyIndexUtil.loadLevelRanges(mContext, gender, age, type);
        mLevelArray = new double[levelRanges.length];
        pos = 0;
        // Each threshold the value exceeds moves pos one segment right, which assumes the ranges
        // are ascending; e.g. thresholds 10, 20, 30 and value 25 give pos 2, and 35 gives pos 3.
        for (int i = 0; i < levelRanges.length; i++) {
           mLevelArray[i] = Double.valueOf(levelRanges[i]);
            if (dataProgress > mLevelArray[i]) {
                pos = i + 1;
            }
        }
       // An unlisted type keeps the previous section and labels, so the marker code may read a
       // stale or null label array.
       switch (type){
           case "MEASURE_BMI":
               section = 4;
               mLevelBottomText = getResources().getStringArray(R.array.body_level_body_bmi);
               break;
           case "MEASURE_FAT":
               section = 4;
               mLevelBottomText = getResources().getStringArray(R.array.body_level_body_fat);
               break;
           case "MEASURE_MUSCLE":
           case "MEASURE_WATER":
           case "MEASURE_BONE":
           case "MEASURE_JICHUDAIXIE":
               section = 3;
               mLevelBottomText = getResources().getStringArray(R.array.body_level_body_water);
               break;
           case "MEASURE_VISCERAL":
               section = 3;
               mLevelBottomText = getResources().getStringArray(R.array.body_level_body_visceral);
               break;
           case "MEASURE_BODY_AGE":
               section = 3;
               mLevelBottomText = getResources().getStringArray(R.array.body_level_body_age);
               // Body age replaces the threshold-based pos with the comparison result shifted to a
               // zero-based index.
               pos = BodyIndexUtil.compareValues((int)dataProgress,age) - 1;
               break;
       }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float leftX = marginLR;
        float leftY = mHeight - marginBottom;
        float step = 0;
        switch (section) {
            case 3:
               // trueWidth / 3 is integer division, so up to two pixels at the right end stay
               // uncovered; e.g. 1000 gives 333 per segment.
               step = trueWidth / 3;
                if(type.equals("MEASURE_VISCERAL")) {
                    drawLines(canvas, leftX, leftY, leftX + step, leftY, R.color.measure_color2);
                    drawLines(canvas, leftX + step, leftY, leftX + step * 2, leftY, R.color.measure_color3);
                    drawLines(canvas, leftX + step * 2, leftY, leftX + step * 3, leftY, R.color.measure_color4);
                }else{
                    drawLines(canvas, leftX, leftY, leftX + step, leftY, R.color.measure_color1);
                    drawLines(canvas, leftX + step, leftY, leftX + step * 2, leftY, R.color.measure_color2);
                    drawLines(canvas, leftX + step * 2, leftY, leftX + step * 3, leftY, R.color.measure_color3);
                }
                break;
            case 4:
                step = trueWidth / 4;
                drawLines(canvas, leftX, leftY, leftX + step, leftY, R.color.measure_color1);
                drawLines(canvas, leftX + step, leftY, leftX + step * 2, leftY, R.color.measure_color2);
                drawLines(canvas, leftX + step * 2, leftY, leftX + step * 3, leftY, R.color.measure_color3);
                drawLines(canvas, leftX + step * 3, leftY, leftX + step * 4, leftY, R.color.measure_color4);
                break;
            // Any other segment count skips the labels and marker as well.
            default:
                return;
        }
        drawBottomText(canvas, section, step, leftY);
        drawTopTextTriangle(canvas, step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Exact specs are honoured; otherwise the view falls back to 300 × 500 dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = DensityUtil.dpToPx(mContext, 300);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = DensityUtil.dpToPx(mContext, 500);
        }
        setMeasuredDimension(mWidth, mHeight);
        // The margin and usable width are derived here, so they are valid only after a measure
        // pass.
        marginLR = DensityUtil.dpToPx(mContext,25);
        trueWidth = mWidth - marginLR * 2;
        trueHeight = mHeight - marginTop - marginBottom;
    }
}

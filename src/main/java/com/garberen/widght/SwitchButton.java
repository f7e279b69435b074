/*
 * Draws a toggle as a pill-shaped track with a white round knob inside the padding, taking the
 * track colour and the knob's side from the checked state. The view is clickable so that taps
 * toggle the checked state, and setChecked redraws after each change.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角底条加白色圆钮，点击切换选中状态。
 * On, the track is the theme green and the knob sits right; off, the track has the disable colour.
 */
public class SwitchButton extends CompoundButton {
    private static final int DEF_WIDTH_DP = 50;
    private static final int DEF_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int checkedColor = Color.parseColor("#1EBE9B");
    private int disableColor = Color.parseColor("#DDDDDD");

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // No button drawable is set, so only the track and knob drawn in onDraw appear.
        setButtonDrawable(null);
    }

    /** Track colour while off. */
    public void setDisableColor(int color) {
        disableColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50×30 dp, for example 100×60 px at density 2. It is used as is for
        // wrap_content, capped by an at-most bound and replaced by an exact size.
        setMeasuredDimension(resolveSize((int) (DEF_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEF_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the height makes both ends of the track semicircles.
        float radius = h / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(isChecked() ? checkedColor : disableColor);
        // When disabled, the track is drawn at half opacity; the alpha lasts only until the next
        // setColor, which sets it again, so the knob stays opaque.
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        // Knob margin is one fifteenth of the height, at least 2 px: at height 60 it is 4, giving
        // a knob radius of 26.
        float gap = Math.max(2, h / 15);
        // The knob's centre sits one radius in from the right end when checked and from the left
        // end otherwise.
        float cx = isChecked() ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - gap, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}

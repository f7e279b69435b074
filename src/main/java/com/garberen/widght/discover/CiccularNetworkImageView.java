/*
 * Volley's NetworkImageView drawn inside a centred circle, recomputed on every draw so it follows
 * size changes.
 */
package com.garberen.widght.discover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

/** 圆形的网络图片（Volley加载） */
public class CiccularNetworkImageView extends NetworkImageView {
    private final Path clipPath = new Path();

    public CiccularNetworkImageView(Context context) {
        this(context, null);
    }

    public CiccularNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiccularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_CENTER is ImageView's default, so only an unset or explicit FIT_CENTER becomes
        // CENTER_CROP, which fills the circle; any other scale type is kept.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side; a 100x80 px view gives a circle of radius 40
        // centred at (50, 40).
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

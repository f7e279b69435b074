/*
 * Subclass of RoundImageView that adds two setters under other names; they pass the border width
 * and colour straight to the parent's setBorderWidth and setBorderColor.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;

import com.garberen.widght.discover.RoundImageView;

/** 圆形头像，带外圈边框 */
public class CircularImageView extends RoundImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderWith(int width) {
        setBorderWidth(width);
    }

    public void setBorderOutsideColor(int color) {
        setBorderColor(color);
    }
}

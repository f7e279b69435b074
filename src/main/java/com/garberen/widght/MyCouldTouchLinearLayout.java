/*
 * A LinearLayout that intercepts every touch event, so from ACTION_DOWN onward the whole gesture
 * goes to this layout's own onTouchEvent and its children never receive touches.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyCouldTouchLinearLayout extends LinearLayout {

    public MyCouldTouchLinearLayout(Context context) {
        super(context);
    }

    public MyCouldTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCouldTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {//拦截事件
        return true;
    }
}

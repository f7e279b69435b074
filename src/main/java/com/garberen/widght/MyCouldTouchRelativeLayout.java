/*
 * A RelativeLayout that intercepts every touch event, so from ACTION_DOWN onward each gesture goes
 * to this layout's own onTouchEvent and none of its children receive touches.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyCouldTouchRelativeLayout extends RelativeLayout {
    public MyCouldTouchRelativeLayout(Context context) {
        super(context);
    }

    public MyCouldTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCouldTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {//拦截事件
        return true;
    }
}

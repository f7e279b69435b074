/*
 * Scrolls one inflated TextView horizontally in an endless loop inside a HorizontalScrollView, one
 * pixel per tick. setText sets the text and starts the loop. A static runnable advances
 * currentScrollX and scrolls to it. It wraps to 0 once the offset reaches the text view's width,
 * and reposts itself every 6 ms while stop is false.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.garberen.R;

import java.lang.ref.WeakReference;

public class MarqueeText2 extends HorizontalScrollView{
    private MyRunnable myRunnable = new MyRunnable(this);
    private int currentScrollX = 0;//当前滚动的位置
    private boolean stop;
    private TextView tv;

    /**
     * Holds the view only through a WeakReference, so a pending post does not keep the view
     * strongly reachable; once the view is gone, run does nothing and stops reposting.
     */
    private static class MyRunnable implements Runnable {

        WeakReference weakReference;

        public MyRunnable(MarqueeText2 marqueeText2) {
            weakReference = new WeakReference(marqueeText2);
        }

        @Override
        public void run() {
            MarqueeText2 marqueeText2 = (MarqueeText2) weakReference.get();
            if (marqueeText2 != null) {
                marqueeText2.currentScrollX ++;
                marqueeText2.scrollTo(marqueeText2.currentScrollX, 0);

                // Example: with a 300 px wide text view, the offset reaches 300 after 300 ticks,
                // roughly 1.8 s at 6 ms each, and then jumps back to the start.
                if (marqueeText2.currentScrollX >= marqueeText2.tv.getWidth()) {
                    marqueeText2.scrollTo(0, 0);
                    marqueeText2.currentScrollX = 0;
                }
                if (!marqueeText2.stop) {
                    marqueeText2.postDelayed(this,6);//延时是滑动速度
                }

            }
        }
    }

    public MarqueeText2(Context context) {
        this(context,null);
    }

    public MarqueeText2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void startScroll(){
        // Removing first stops repeated setText calls from running two loops at once, which would
        // double the speed; currentScrollX is not reset, so new text continues from the current
        // offset.
        removeCallbacks(myRunnable);
        stop = false;
        this.post(myRunnable);
    }
    void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.mytextview, null);
        tv = (TextView) view.findViewById(R.id.tv);
        this.addView(view);
    }

    public void removeMarqureeRunnable(){
        removeCallbacks(myRunnable);
        // stop keeps the runnable from posting itself again until startScroll clears it.
        stop = true;
    }

    public void setText(String text){
        tv.setText(text);
        startScroll();
    }

}

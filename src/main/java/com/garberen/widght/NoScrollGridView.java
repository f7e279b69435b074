/*
 * A GridView that measures itself tall enough for all its rows instead of taking the height its
 * parent offers.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*GridView直接嵌套在ScrollView中，将只显示一行，而无法显示以下数据，
   实现GridView的高自适应，即将它的子View完全显示在屏幕上。
   重写GridView，指导它覆盖onMeasure方法。在该方法中，
   传入MeasureSpec.makeMeasureSpec ( Integer.MAX_VALUE >>2, MeasureSpec.AT_MOST )方法
 */

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // make the grid view adapted to parent view
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a large
        // size that still fits below them. AT_MOST with it lets the grid take its full content
        // height, leaving it no rows to scroll itself.
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

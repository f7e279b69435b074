/*
 * Draws one bar of a statistics chart as a rectangle filled upward from the bottom edge, with its
 * height taken from heightParm relative to maxHeigh. setHeightParm stores the value and sets the
 * scale for the chosen show type, and setSelected picks which of two colors the bar uses. Each
 * onDraw registers a one-time pre-draw listener that reads the view's laid-out size, builds the
 * paint for the current selection state, and draws the bar.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garberen.fragments.me.SportStatFragment;
import com.garberen.util.DensityUtil;

public class StatColumn extends View
{
	Canvas canvas;
	float heightParm;
	int heightDip = 0;
	int widthDip = 0;
	float maxWidth, maxHeigh;
	float minHeight = 0.7f;
	Paint backage = null;
	Paint broad = null;
	Paint text = null;
	boolean selected = false;
	boolean preDrawListenerAdded = false;
	SportStatFragment.ShowTy showTy;
	public StatColumn(Context context)
	{
		super(context);		
	}

	public StatColumn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StatColumn(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);		
	}

	public void SelectPaint() {
		broad=new Paint();
		broad.setAntiAlias(true);
		broad.setColor(Color.parseColor("#19AAFD"));
	}
	/**
	 * The flag makes sure the listener is registered only once; after that it refreshes the width,
	 * height and derived limits before every frame, and it returns true so drawing is not
	 * cancelled.
	 */
	public void init_data(){
		if(preDrawListenerAdded) return;
		preDrawListenerAdded=true;
		ViewTreeObserver observer=getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				widthDip=getWidth();
				heightDip=getHeight();
				minHeight=(int) ((int) heightDip*0.1);
				maxHeigh=heightDip*1.5F;
				return true;
			}
		});

	}
	public void noSelectPaint(){
		broad=new Paint();
		broad.setAntiAlias(true);
		broad.setColor(Color.parseColor("#D1D1D1"));
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The canvas is kept in a field because rect() draws on it without taking it as a
		// parameter.
		this.canvas = canvas;
		init_data();
		if(selected){
			SelectPaint();
		}
		else{
			noSelectPaint();
		}
		rect();
	}
	/**
	 * Only positive values are drawn. Example: heightDip 200, maxHeigh 10, heightParm 4 gives a
	 * top of 200-200*4/10 = 120, so the bar is 80 pixels high; heightParm 15 is capped at 10 and
	 * fills the full height.
	 */
	public void  rect(){
		if(heightParm>0){
			float h=Math.min(heightParm,maxHeigh);
			RectF rect=new RectF(0,heightDip-heightDip*h/maxHeigh, widthDip, heightDip);
			canvas.drawRect(rect,broad);
		}

	}
	/**
	 * Every known show type sets maxHeigh to 10 and maxWidth to the screen width divided by 9, 7,
	 * 5 or 5; any other type leaves the earlier values unchanged.
	 */
	public void setHeightParm(float p, SportStatFragment.ShowTy showType)
	{
		this.heightParm = p;
		if(showType==SportStatFragment.ShowTy.SHOW_DAY){
			maxHeigh=10;
			maxWidth=DensityUtil.getScreenWidth()/9;
		}
		else if(showType==SportStatFragment.ShowTy.SHOW_WEEK){
			maxHeigh=10;
			maxWidth=DensityUtil.getScreenWidth()/7;
		}
		else if(showType==SportStatFragment.ShowTy.SHOW_MONTHER){
			maxHeigh=10;
			maxWidth=DensityUtil.getScreenWidth()/5;
		}
		else if(showType==SportStatFragment.ShowTy.SHOW_YEAR){
			maxHeigh=10;
			maxWidth=DensityUtil.getScreenWidth()/5;
		}
	}
	/**
	 * Only the flag is stored here; it takes effect the next time onDraw builds the paint.
	 */
	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
}

/*
 * Holds the speed and incline series and a time value for a training-plan chart view. setDrawList
 * stores them and requests a redraw, while the paints for axes, labels, background lines, data
 * lines and points are created once in the constructor.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TrainPlanDrawLine extends View {
	private int time;
	private ArrayList<Float> speedList;
	private ArrayList<Float> inclineList;
	private Paint ySpeedLinePaint,yInclineLinePaint,xLinePaint,ySpeedLabelPaint,yInclineLabelPaint,xLabelPaint;
	private Paint bgDataLinePaint,speedLinePaint,inclineLinePaint,circleSpeedPaint,circleInclinePaint;
	public TrainPlanDrawLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	/**
	 * Only the two Y-axis paints get a colour here; the others keep the Paint defaults.
	 */
	private void initPaint() {
		ySpeedLinePaint = new Paint();//Y轴坐标线
		ySpeedLinePaint.setColor(Color.parseColor("#A0A0A0"));
		yInclineLinePaint = new Paint();//Y轴坐标线
		yInclineLinePaint.setColor(Color.parseColor("#A0A0A0"));
		xLinePaint = new Paint();//X轴坐标线
		ySpeedLabelPaint = new Paint();//速度Y轴坐标标签
		yInclineLabelPaint = new Paint();//坡度Y轴坐标标签
		xLabelPaint = new Paint();//X轴坐标标签
		bgDataLinePaint = new Paint();//横向背景线
		speedLinePaint = new Paint();
		inclineLinePaint = new Paint();
		circleSpeedPaint = new Paint();
		circleInclinePaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}
	
	public void setDrawList(ArrayList<Float> speedList, ArrayList<Float> inclineList, int time){
		// Keeps the caller's own lists rather than copies, so later changes to them are seen on
		// the next draw.
		this.speedList = speedList;
		this.inclineList = inclineList;
		this.time = time;
		invalidate();
	}

}

/*
 * Animates a runner image around an oval track drawn as a background image. setImage stores both
 * bitmaps and their scaled sizes, setDistance turns a distance into an offset and a rotation, and
 * onDraw scales, rotates and draws both images around the canvas centre. setDistance depends on
 * the canvas size that onDraw records, so it only moves the runner after the view has been drawn
 * at least once.
 */
package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RunningCircleView extends View {
	
	private Bitmap bitmapBg;
	private Bitmap bitmapRun;
	/**
	 * Offset of the runner from its start point in pixels and its rotation in degrees, all set by
	 * setDistance and read by onDraw.
	 */
	private int runX = 0;
	private int runY = 0;
	private int round = 0;
	int width = 0;
	int height = 0;
	
	int width2 = 0;
	int height2 = 0;
	int widthScal2 = 0;
	int heightScal2 = 0;
	
	int width3 = 0;
	int height3 = 0;
	int widthScal = 0;
	int heightScal = 0;
	
	private Paint paint = new Paint();

	public RunningCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stored so setDistance can tell the view has been drawn; until then width and height stay
		// 0.
		width = canvas.getWidth();
		height = canvas.getHeight();
		if(bitmapBg != null && bitmapRun != null){
			
			Matrix matrix = new Matrix();
			matrix.postScale(1.0f,1.0f); // 长和宽放大缩小的比例
			matrix.postRotate(round); /* 按当前弯道角度旋转 */
			matrix.postScale(0.8f,0.8f); // 长和宽放大缩小的比例
			// The runner is rotated first and then shrunk to 0.8, the same factor setImage used
			// for widthScal2.
			Bitmap resizeBmp = Bitmap.createBitmap(bitmapRun,0,0,width2,height2,matrix,true);
			
			Matrix matrix1 = new Matrix();
			matrix1.postScale(0.7f,0.7f); // 长和宽放大缩小的比例
			Bitmap resizeBmp1 = Bitmap.createBitmap(bitmapBg,0,0,width3,height3,matrix1,true);
			canvas.drawBitmap(resizeBmp1, width/2-widthScal/2, height/2-heightScal/2, paint);
			
			// The runner starts at the background's top edge, half a scaled runner width left of
			// centre, and is then shifted by runX and runY.
			canvas.drawBitmap(resizeBmp, width/2-widthScal2/2+runX, height/2-heightScal/2+runY, paint);
		}
	}
	
	/**
	 * 传入距离m
	 * @param distance
	 */
	public void setDistance(int distance){
		// One lap is 400, so 450 gives 50, which enters the first bend with round 0. A negative
		// distance stays negative here, matches no branch and leaves the runner where it was.
		int distanceNew = distance%400;
		if(width != 0 && height != 0){
			
			if(distanceNew < 50){//直线0
			    runX = (int) (distanceNew/50d*(3*widthScal/10d-7*heightScal/90));
			}else if(distanceNew >= 50 && distanceNew < 150){//弯道180
				// Rotation grows from 0 to 180 over this bend; for example distanceNew 100 gives
				// 90.
				round = (int) ((distanceNew-50)/100d*180);
			    double round2 = Math.PI / 180;
			    Log.i("runner", "Math.sin:"+Math.sin((distanceNew-50)/50d*90*round2));
			    // The sine and cosine angle runs from 0 to 180 degrees over the 100-long bend, so
			    // runY climbs from 0 to twice the bend radius term.
			    runX = (int) (3*widthScal/10d-7*heightScal/90+Math.sin((distanceNew-50)/50d*90*round2)*(14*widthScal/68d-3*widthScal2/8));
			    runY = (int) (14*widthScal/68d-3*widthScal2/8-Math.cos((distanceNew-50)/50d*90*round2)*(14*widthScal/68d-3*widthScal2/8));
			    Log.i("runner", "换算的值runY："+runY);
			}else if(distanceNew >= 150 && distanceNew < 250){//直线180
				runX = (int) (3*widthScal/10d-7*heightScal/90-(distanceNew-150)/50d*(3*widthScal/10d-7*heightScal/180));
			}else if(distanceNew >= 250 && distanceNew < 350){//弯道0
				// The second bend turns the rotation from -180 back to 0.
				round = (int) ((distanceNew-250)/100d*180)-180;
				double round2 = Math.PI / 180;
				runX = (int) (-(3*widthScal/10d)+Math.sin((distanceNew-250)/50d*90*round2)*(-(14*widthScal/68d-3*widthScal2/8)));
				runY = (int) (14*widthScal/68d-3*widthScal2/8-Math.cos((distanceNew-250)/50d*90*round2)*(-(14*widthScal/68d-3*widthScal2/8)));
			}else if(distanceNew >= 350 && distanceNew < 400){//直线0
				runX = -(int) (3*widthScal/10d)+(int) ((distanceNew-350)/50d*(3*widthScal/10d));
			}
		}
		// Redraws even when the position was not updated because the view had no size yet.
		invalidate();
	}
	
	/**
	 * 传入跑动的背景和人物
	 * @param bitmapBg
	 * @param bitmapRun
	 */
	public void setImage(Bitmap bitmapBg, Bitmap bitmapRun){
		this.bitmapBg = bitmapBg;
		this.bitmapRun = bitmapRun;
		// These scaled sizes use the same 0.8 and 0.7 factors as onDraw, which centres both images
		// with them.
		width2 = bitmapRun.getWidth();
		height2 = bitmapRun.getHeight();
		widthScal2 = (int) (width2*0.8d);
		heightScal2 = (int) (height2*0.8d);
		width3 = bitmapBg.getWidth();
		height3 = bitmapBg.getHeight();
		widthScal = (int) (width3*0.7d);
		heightScal = (int) (height3*0.7d);
		invalidate();
	}

}

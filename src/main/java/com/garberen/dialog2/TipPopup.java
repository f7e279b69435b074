/*
 * Small popup that shows a text tip directly below an anchor view. The constructor inflates the
 * tip layout, sets its text and measures the content. toggle reads the anchor's screen position
 * and shows the popup at the anchor's lower-left corner, or dismisses it if it is already showing.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.R;

public class TipPopup extends PopupWindow {
	private int width;
	private int height;
	/**
	 * Reused buffer that getLocationOnScreen fills with the anchor's x and y.
	 */
	private int[] location = new int[2];

	public TipPopup(Context context, String content) {
		// 获取自定义布局文件tip.xml，将之转化为View对象
		View contentView = LayoutInflater.from(context).inflate(R.layout.tip,
				null);

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 获取宽高
		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		// Measured with UNSPECIFIED, so these are the content's natural, unconstrained size.
		width = contentView.getMeasuredWidth();
		height = contentView.getMeasuredHeight();

		setFocusable(true);

		setOutsideTouchable(true);
		update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);

		// 设置Tip内容
		TextView contentView1 = (TextView) contentView
				.findViewById(R.id.tip_content);
		contentView1.setText(content);
	}

	/**
	 * 控制窗口的显示或隐藏，显示在父控件下方
	 * 
	 * @param parent
	 */
	public void toggle(View parent) {
		if (!isShowing()) {
			// 截取弹出窗口的坐标所需的父控件位置
			parent.getLocationOnScreen(location);

			int x, y;
			x = location[0];
			// Offset by the anchor's height: an anchor at (40, 300) that is 60 px tall
			// places it at (40, 360).
			y = location[1] + parent.getHeight();
			// With NO_GRAVITY, x and y act as offsets from the screen's top-left corner.
			showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

		} else {
			dismiss();
		}
	}

}

/*
 * Full-screen popup that asks for confirmation and reports the answer to a ConfirmListener. The
 * constructor shows it at the bottom of parent right away. It then wires the confirm button, the
 * cancel button and the outer layout to handlers, each of which dismisses the popup and calls
 * listener if one is set. The popup is already on screen when the constructor returns, so
 * setListener has to be called before the user taps; otherwise a tap only dismisses it.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garberen.R;
import com.garberen.callback.ConfirmListener;

/**
 * 确认弹窗
 * 
 */
public class ConfirmPopup extends PopupWindow {
	ConfirmListener listener;

	public ConfirmPopup(Context context, View parent) {
		super();
		View view = View.inflate(context, R.layout.confirm_window, null);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.Animation_Dialog2);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setContentView(view);

		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		View btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new CancelClickListener(this));

        LinearLayout outsideLayout = (LinearLayout) view.findViewById(R.id.llyt_outside);
        outsideLayout.setOnClickListener(new DismissCancelClickListener(this));
	}

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}

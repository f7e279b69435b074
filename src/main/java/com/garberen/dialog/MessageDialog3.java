/*
 * Shows a message dialog with one OK button: onCreate fills in the message text and may relabel
 * the button, and a click notifies an optional handler and then dismisses the dialog.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberen.R;

public class MessageDialog3 extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	private Button confirmButton;
	private TextView messageView;
	private String message;
	private String buttonText = "";
	private int layoutId;
	private Handler handler;

	/**
	 * Leaves handler null and buttonText empty, so OK only dismisses and the button keeps the
	 * layout's label.
	 */
	public MessageDialog3(Context context, int theme, int layoutId, String message) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
	}

	public MessageDialog3(Context context, int theme, int layoutId, String message, String buttonText, Handler handler) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
		this.buttonText = buttonText;
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		// The message carries what = 3 and is sent before dismiss(); without a handler the click
		// only closes the dialog.
		if (view.getId() == R.id.tv_ok) {
			if (handler != null)
				handler.sendEmptyMessage(3);
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId must contain tv_ok and dialog_message_textview, otherwise the calls below throw
		// NullPointerException.
		this.setContentView(layoutId);
		confirmButton = (Button) findViewById(R.id.tv_ok);
		messageView = (TextView)this.findViewById(R.id.dialog_message_textview);
		messageView.setText(message);
		confirmButton.setTextColor(0xff1E82FF);
		if (buttonText != null && !buttonText.equals("")) {
			confirmButton.setText(buttonText);
		}
		confirmButton.setOnClickListener(this);
	}
}

/*
 * Collects a title, two button labels with their click listeners and an optional custom view, then
 * turns them into a bottom-anchored Dialog in create(). The setters only store values and return
 * the builder for chaining. No view is touched until create(), which styles the window, inflates
 * the action-sheet layout, fills in the texts, and wires button and key listeners that are given
 * this builder. The context must be an Activity, because applyWindowStyle casts it to one.
 */
package com.garberen.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;

public class ActionSheetBuilder {
	private int theme;
	private CharSequence title;
	private CharSequence positiveText;
	/**
	 * Package-private, unlike its neighbours, so classes in this package can read it from the
	 * builder.
	 */
	DialogInterface.OnClickListener positiveListener;
	private CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	private View customView;
	private boolean cancelable;
	private DialogInterface.OnCancelListener cancelListener;
	
	private Context context;
	
	/**
	 * Starts with the ActionSheet theme. Nothing here changes theme, so every dialog from this
	 * builder uses it.
	 */
	public ActionSheetBuilder(Context context) {
		theme = R.style.ActionSheet;
		this.context = context;
	}
	
	/**
	 * Builds a fresh Dialog on each call from whatever values have been stored so far.
	 */
	public Dialog create() {
		final Dialog dialog = new Dialog(getContext(), theme);
		// Must run before setContentView below, because the requestFeature call inside it is only
		// accepted before content is set.
		applyWindowStyle(dialog);
		// cancelable and cancelListener keep their field defaults, false and null, unless
		// something else assigns them.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		View layout = View.inflate(getContext(), R.layout.dialog_action_sheet, null);
		dialog.setContentView(layout);
		
		TextView txtTitle = (TextView) layout.findViewById(R.id.txtTitle);
		// A null or empty title leaves whatever text the layout defines.
		if(!TextUtils.isEmpty(title)) {
			txtTitle.setText(title);
		} 
		
		TextView txtConfirm = (TextView) layout.findViewById(R.id.txtConfirm);
		if(!TextUtils.isEmpty(positiveText)) {
			txtConfirm.setText(positiveText);
		}
		// Both buttons are shown whatever the stored texts are; an unset label keeps the layout's
		// text.
		txtConfirm.setVisibility(View.VISIBLE);
		txtConfirm.setOnClickListener(new NegativeButtonListener(this,dialog));
		
		TextView txtCancel = (TextView) layout.findViewById(R.id.txtCancel);
		if(!TextUtils.isEmpty(negativeText)) {
			txtCancel.setText(negativeText);
		}
		txtCancel.setVisibility(View.VISIBLE);
		txtCancel.setOnClickListener(new PositiveButtonListener(this, dialog));
		
		dialog.setOnKeyListener(new KeyDismissListener(this));
		
		ViewGroup fcontent = (ViewGroup) layout.findViewById(R.id.fcontent);
		// The custom view gets full width and its own height. A view can have only one parent, so
		// passing a view still attached to an earlier dialog makes addView throw.
		if (customView != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			customView.setLayoutParams(params);
			fcontent.addView(customView);
		}
		
		return dialog;
	}
	
	public ActionSheetBuilder setCustomView(View v) {
		customView = v;
		return ActionSheetBuilder.this;
	}
	
	public ActionSheetBuilder setTitle(CharSequence text) {
		this.title = text;
		return this;
	}
	
	public ActionSheetBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}
	
	/**
	 * Turns the window into a borderless, full-width sheet pinned to the bottom, with the sheet
	 * animation, and makes the context's Activity its owner. A non-Activity context makes the cast
	 * throw ClassCastException.
	 */
	public void applyWindowStyle(Dialog dialog) {
		
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.getDecorView().setPadding(0, 0, 0, 0);
		
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.windowAnimations = R.style.ActionSheetAnim;
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.BOTTOM;
		
		window.setAttributes(wl);
		dialog.setOwnerActivity((Activity) getContext());
	}
	
	public Context getContext() {
		return context;
	}

	public ActionSheetBuilder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}
}

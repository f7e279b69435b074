/*
 * LinearLayout that shows Glide images as its background. It builds one LayoutTarget for itself
 * when constructed, callers pass getTarget() to a Glide into() call, and the loaded drawable comes
 * back through setImageAsBackground.
 */
package com.garberen.util.glide;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ViewTarget;

public class MyGlideLayout extends LinearLayout {

	private ViewTarget<MyGlideLayout, GlideDrawable> target;

	public MyGlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		target = new LayoutTarget(this, this);
	}
	
	public ViewTarget<MyGlideLayout, GlideDrawable> getTarget() {
		return target;
	}

	public void setImageAsBackground(GlideDrawable argDrawable) {
		// setBackground exists only from API 16, so older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackground(argDrawable);
		} else {
			this.setBackgroundDrawable(argDrawable);
		}
	}
}

/*
 * Glide view target that takes a loaded drawable and hands it to the wrapped MyGlideLayout, which
 * shows it as its background rather than as an image.
 */
package com.garberen.util.glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class LayoutTarget extends ViewTarget<MyGlideLayout, GlideDrawable> {

	final MyGlideLayout owner;

	LayoutTarget(MyGlideLayout argOwner, MyGlideLayout argView) {
		super(argView);
		this.owner = argOwner;
	}

	@Override
	public void onResourceReady(GlideDrawable resource
		, GlideAnimation glideAnimation) {

		this.getView().setImageAsBackground(resource);
	}
}

package com.garberen.util.glide;

import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.k;

/**
 * Glide target that passes each loaded drawable to MyGlideLayout, which shows it as its
 * background.
 */
class LayoutTarget extends k<MyGlideLayout, b_2> {

	final MyGlideLayout owner;

	LayoutTarget(MyGlideLayout argOwner, MyGlideLayout argView) {
		super(argView);
		this.owner = argOwner;
	}

	@Override
	public void a(b_2 resource
		, c_2 glideAnimation) {

		this.getView().setImageAsBackground(resource);
	}
}

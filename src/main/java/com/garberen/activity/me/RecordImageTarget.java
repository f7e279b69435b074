/*
 * Glide target that puts the loaded drawable on the fragment's avatar and shareAvatar views.
 */
package com.garberen.activity.me;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class RecordImageTarget extends SimpleTarget<GlideDrawable> {
	final RecordDataGalleryFragment fragment;

	RecordImageTarget(RecordDataGalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResourceReady(GlideDrawable iconDrawable, GlideAnimation<? super GlideDrawable> anim) {
		// The same drawable instance is set on both views, so the visible avatar and the shareable
		// avatar show the same image.
		fragment.avatar.setImageDrawable(iconDrawable);
		fragment.shareAvatar.setImageDrawable(iconDrawable);
	}
}

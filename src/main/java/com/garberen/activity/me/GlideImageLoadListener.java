/*
 * Watches the Glide load of the watermark image for the share screen. A failure closes the screen
 * with a toast, and success shows the image; both dismiss the loading dialog.
 */
package com.garberen.activity.me;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideImageLoadListener implements RequestListener<String, GlideDrawable> {
  final RecordShareInfoCallback parent;

  GlideImageLoadListener(RecordShareInfoCallback parent) {
    this.parent = parent;
  }

  @Override public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
    parent.activity.dismissLoadingDialog();
    parent.activity.showToast("请求失败");
    parent.activity.finish();
    // Returning false leaves Glide's default target handling in place for both outcomes.
    return false;
  }

  @Override public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
    parent.activity.dismissLoadingDialog();
    parent.activity.watermark.setImageDrawable(resource);
    return false;
  }
}

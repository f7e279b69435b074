/*
 * Glide target that, once the drawable has loaded, sets it as the background of the activity's
 * headerLayout rather than binding it to an ImageView.
 */
package com.garberen.activity;

class CourseDetailBackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    private final SportRunCourseDetailActivity activity;

    CourseDetailBackgroundTarget(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        activity.headerLayout.setBackground(resource);
    }
}

package com.garberen.activity;

/**
 * Image load target that puts the delivered image as the course header's background.
 */
class CourseDetailBackgroundTarget extends com.bumptech.glide.request.b.g<com.bumptech.glide.load.c.a.b_2> {
    private final SportRunCourseDetailActivity activity;

    CourseDetailBackgroundTarget(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.bumptech.glide.load.c.a.b_2 resource,
            com.bumptech.glide.request.a.c_2<? super com.bumptech.glide.load.c.a.b_2> glideAnimation) {
        activity.headerLayout.setBackground(resource);
    }
}

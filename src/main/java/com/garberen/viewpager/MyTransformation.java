/*
 * ViewPager page transformer that shrinks pages and turns them about the vertical axis as they
 * move away from the centre, in opposite directions on each side.
 */
package com.garberen.viewpager;

import android.graphics.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MyTransformation implements ViewPager.PageTransformer{

    private Camera camera = new Camera();

    @Override
    public void transformPage(View page , float position) {
        final int halfWidth = page.getWidth() / 2;
        final int halfHeight = page.getHeight() / 2;
        // Scale never falls below 0.85: position 0.1 gives 0.9 and 0.5 gives 0.85, while rotation
        // grows by 20 degrees per page width.
        final float scale = Math.max(0.85f, 1 - Math.abs(position));
        final float absRot = 20 * Math.abs(position);
        if (position < -1) {
            // pages far off to the left are left as they are
        } else if (position < 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(absRot);
        } else if (position >= 0 && position < 1 || position >= 1) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-absRot);
        }

    }
}

/*
 * Banner built in code from a ViewPager with a row of dots laid over its bottom edge.
 * setImageResources loads the URLs, builds the dots and a new adapter, and starts cycleTask.
 * cycleTask is posted on this view and cancelled whenever the view is touched or detached, then
 * reposted on release or reattach. The page-change listener keeps the dots in step with both
 * automatic and manual page turns.
 */
package com.garberen.widght.discover;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 轮播图：一组网络图片自动轮换，底部圆点指示当前页，按住时暂停。
 * The listener loads each image into its ImageView and hears which position was tapped.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay in milliseconds before each page turn, including the first one after a start.
     */
    private static final long CYCLE_DELAY = 3000;

    /** 轮播图的加载与点击 */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * A self-reposting task: each run turns one page and schedules the next, and it stops by not
     * reposting when there are fewer than two images.
     */
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                // The page wraps after the last image; with 3 images, page 2 goes to (2 + 1) % 3 =
                // 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUrls.size());
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indicator is added after the pager, so it is drawn on top of the pages.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private int dp(int value) {
        // The cast truncates; at density 1.5, 6 dp becomes 9 px and 3 dp becomes 4 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows the images from the first one and starts cycling. */
    public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener) {
        this.listener = listener;
        imageUrls.clear();
        imageUrls.addAll(urls);
        indicator.removeAllViews();
        // The size check builds dots only for two or more images; a single image gets none, and
        // showIndicator then has nothing to colour.
        for (int i = 0; i < imageUrls.size() && imageUrls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // A new adapter on each call makes the pager drop the old pages and create pages for the
        // new URL list.
        pager.setAdapter(new CycleAdapter());
        // showIndicator is called directly because the pager does not report a selection for its
        // first page.
        showIndicator(0);
        startImageCycle();
    }

    public void startImageCycle() {
        // Removing the task first stops repeated starts from queueing several copies, which would
        // turn pages faster than CYCLE_DELAY.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    /** Stops the cycling. */
    public void pushImageCycle() {
        removeCallbacks(cycleTask);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Every call gives each dot a new oval: the selected one is opaque white and the rest
            // are half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees each touch before the pager does, so holding a finger anywhere
        // pauses cycling, and lifting it or a cancel restarts the full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            pushImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startImageCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a recycled banner row comes back
        if (imageUrls.size() > 1) {
            // Only two or more images are cycled; cycleTask would stop at once for fewer.
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cycling stops on detach, so a view off screen does not keep turning pages.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new ImageView; the listener loads the URL into it, and without a
            // listener the page stays blank and taps are ignored.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the page index fixed when the page was created, which is
                        // also its index in imageUrls.
                        listener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView);
            if (listener != null) {
                listener.displayImage(imageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the ImageView itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}

/*
 * Built through Builder and attached to the activity's decor view by show. onDraw paints the whole
 * view except a hole over the target, and onLayout places the optional guide view against that
 * hole. The hole is worked out again in each layout pass and whenever a global layout moves the
 * target, which then triggers a relayout and a redraw.
 */
package com.garberen.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 新手引导：盖在整个界面上的半透明层，目标控件处留空高亮，旁边显示引导图，点击消失。
 * The highlight is the target's bounds grown by the margins (a negative right or bottom margin
 * grows it too); the guide view sits below (BOTTOM) or above (TOP) it, moved by the offset.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        TOP, BOTTOM
    }

    /** RECTANGLE: square corners; RECTANGULAR: rounded corners. */
    public enum MyShape {
        RECTANGLE, RECTANGULAR
    }

    /** 点击引导层的回调 */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGLE;
    private int offsetX, offsetY;
    private int leftMargin, topMargin, rightMargin, bottomMargin;
    private boolean onclickExit;
    private OnClickCallback onClickCallback;
    private final RectF hole = new RectF();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    /**
     * Registered only while the guide is attached, so after hide the window's layout passes no
     * longer reach it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // the target moved or got its size after the guide was laid out
            RectF old = new RectF(hole);
            locateTarget();
            // Relayout happens only on a real change, because every layout pass fires this
            // listener again.
            if (!old.equals(hole)) {
                requestLayout();
                invalidate();
            }
        }
    };

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and without this the dim layer and the hole would
        // never be drawn.
        setWillNotDraw(false);
        // Default dim: black with alpha 0x99, about 60% opaque.
        paint.setColor(0x99000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding runs before the callback, so with onclickExit the callback sees the guide
                // already removed.
                if (onclickExit) {
                    hide();
                }
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /** Lays the guide over the activity's whole window. */
    public void show() {
        // A second show while attached does nothing, so the overlay is never added twice.
        if (getParent() != null) {
            return;
        }
        // The context must be an Activity; any other context throws ClassCastException here.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, while the view tree observer is still the one the listener was
        // added to.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void locateTarget() {
        if (targetView == null) {
            hole.setEmpty();
            return;
        }
        // Both positions are in window coordinates, and subtracting the guide's own gives the
        // target relative to this view: a target at (40, 300) with the guide at (0, 75) gives (40,
        // 225).
        targetView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        getLocationInWindow(location);
        x -= location[0];
        y -= location[1];
        // With leftMargin 8 and rightMargin -8, a target 100 px wide gives a hole 116 px wide,
        // starting 8 px left of the target.
        hole.set(x - leftMargin, y - topMargin,
                x + targetView.getWidth() - rightMargin, y + targetView.getHeight() - bottomMargin);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        locateTarget();
        // super.onLayout is not called, so only the custom guide view is placed, at the size
        // FrameLayout's measure pass gave it.
        if (customGuideView != null) {
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            // Adding leftMargin back lines the guide up with the target's own left edge, not the
            // hole's: hole.left 32 with leftMargin 8 and offsetX 10 places it at 50.
            int x = (int) hole.left + leftMargin + offsetX;
            // TOP puts the guide's bottom offsetY above the hole, and BOTTOM puts its top offsetY
            // below it: hole.bottom 300 with offsetY 20 gives y 320.
            int y = direction == Direction.TOP ? (int) hole.top - offsetY - h : (int) hole.bottom + offsetY;
            customGuideView.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // EVEN_ODD treats the area inside both the full rectangle and the hole as outside, so the
        // hole stays unpainted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With no target the hole is empty, and the whole view gets a plain dim layer.
        if (!hole.isEmpty()) {
            if (shape == MyShape.RECTANGULAR) {
                // The corner radius is a quarter of the shorter side, so a 200 x 80 hole gets 20
                // px corners.
                float radius = Math.min(hole.width(), hole.height()) / 4;
                path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            } else {
                path.addRect(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }

    /** 引导层的构建器 */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        /** @param context the activity the guide covers */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View view) {
            guideView.targetView = view;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setLeftMargin(int margin) {
            guideView.leftMargin = margin;
            return this;
        }

        public Builder setRightMargin(int margin) {
            guideView.rightMargin = margin;
            return this;
        }

        public Builder setTopMargin(int margin) {
            guideView.topMargin = margin;
            return this;
        }

        public Builder setBottomMargin(int margin) {
            guideView.bottomMargin = margin;
            return this;
        }

        public Builder setBgColor(int color) {
            // Replaces the default dim colour, alpha included, so an opaque colour hides the
            // screen behind the overlay.
            guideView.paint.setColor(color);
            return this;
        }

        /** @param exit whether a tap removes the guide */
        public Builder setOnclickExit(boolean exit) {
            guideView.onclickExit = exit;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            // The guide view is added only here, so a view set after build is never shown; a
            // second build tries to add the same child again, which throws IllegalStateException.
            if (guideView.customGuideView != null) {
                guideView.addView(guideView.customGuideView);
            }
            return guideView;
        }
    }
}

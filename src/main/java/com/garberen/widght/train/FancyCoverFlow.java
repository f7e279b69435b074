package com.garberen.widght.train;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面滑动列表: a Gallery whose items fade, lose colour, shrink and turn the farther they are from
 * the centre. The item views come wrapped in FancyCoverFlowItemWrapper (CoverFlowAdapter), which
 * also draws the optional reflection.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /** setActionDistance value: the effects reach their full strength at the coverflow's edge. */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 1.0f;
    /** 0 scales items towards their top, 1 towards their bottom. */
    private float scaleDownGravity = 0.5f;
    private int maxRotation = 0;
    private int actionDistance = ACTION_DISTANCE_AUTO;
    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public float getUnselectedAlpha() {
        return unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public float getUnselectedSaturation() {
        return unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public float getUnselectedScale() {
        return unselectedScale;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }

    /**
     * The farther an item's centre is from the coverflow's centre, up to the action distance, the
     * more of each effect it gets: alpha, saturation and scale move towards their unselected
     * values and the item turns up to maxRotation degrees.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == ACTION_DISTANCE_AUTO ? center + child.getWidth() / 2 : actionDistance;
        float effect = distance <= 0 ? 0 : Math.max(-1f, Math.min(1f, (childCenter - center) / (float) distance));
        float amount = Math.abs(effect);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        if (unselectedAlpha != 1) {
            t.setAlpha((unselectedAlpha - 1) * amount + 1);
        }
        if (child instanceof FancyCoverFlowItemWrapper) {
            ((FancyCoverFlowItemWrapper) child).setSaturation((unselectedSaturation - 1) * amount + 1);
        }
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-Math.round(effect * maxRotation));
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        if (unselectedScale != 1) {
            float zoom = (unselectedScale - 1) * amount + 1;
            float px = child.getWidth() / 2f;
            float py = child.getHeight() * scaleDownGravity;
            matrix.preTranslate(-px, -py);
            matrix.postScale(zoom, zoom);
            matrix.postTranslate(px, py);
        }
        return true;
    }

    /** Layout params for the coverflow's items. */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

/*
 * Starts screens and offers small view helpers, all as static methods with no shared state. Every
 * navigation method ends in startActivity(Context, Class, Bundle), except navigateToClearTop,
 * which builds its own intent and takes no extras. The main-screen variants open MainActivity with
 * no extras. The view helpers read trimmed text, resolve colors and drawables through
 * ContextCompat, and set text sizes and heights, converting dp to pixels through DensityUtil.
 */
package com.garberen.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.activity.main.MainActivity;

/**
 * 页面跳转 and small view helpers shared by the screens.
 */
public class ActivityNavigator {

    /**
     * Passes a null bundle, so the started screen gets no extras.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Opens the screen, handing it the bundle (null for none) as its extras.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // With a null bundle the intent carries no extras at all, not an empty set.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity, such as the application or a service, has no task to
        // start into, so Android requires FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen
        // joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This and the other navigation aliases below only forward to startActivity, so any change to
     * flags or extras belongs there.
     */
    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void openWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void open(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void open(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void navigate(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void navigate(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void navigateTo(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void navigateTo(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void navigateWithExtras(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void navigateWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void launchActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void launchActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /**
     * Opens the screen over the ones below it, which are closed.
     */
    public static void navigateToClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK is added even when called from an Activity. With CLEAR_TOP, if an instance of
        // cls is already in the task, the screens above it are finished and that instance comes to
        // the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The startMainActivity, startHome, openHome and navigateToMain variants all forward here.
     */
    public static void startMain(Context context) {
        startActivity(context, MainActivity.class, null);
    }

    public static void startMainActivity(Context context) {
        startMain(context);
    }

    public static void startHome(Context context) {
        startMain(context);
    }

    public static void openHome(Context context) {
        startMain(context);
    }

    public static void navigateToMain(Context context) {
        startMain(context);
    }

    /**
     * The text of the view, without the spaces around it.
     */
    public static String getText(TextView view) {
        // trim drops leading and trailing whitespace and control characters, so "  abc \n" gives
        // "abc", and a blank field gives an empty string.
        return view.getText().toString().trim();
    }

    public static String getInputText(EditText view) {
        return getText(view);
    }

    public static String getEditText(EditText view) {
        return getText(view);
    }

    public static int getColor(Context context, int colorRes) {
        // Returns the packed ARGB color value, not the resource id, so callers must pass this
        // result wherever a color is expected.
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // The bounds are set to the drawable's intrinsic size because
        // TextView.setCompoundDrawables draws using the drawable's own bounds and shows nothing
        // without them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Drawable loadDrawable(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    /**
     * 数字字体 of the record and score numbers.
     */
    public static Typeface getTypeface(Context context) {
        // Asks for a bold typeface from the named system font family. If that family is missing,
        // Typeface.create falls back to the default family.
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static void setTextColor(Context context, TextView view, int colorRes) {
        // The id is resolved first, because setTextColor would read a raw resource id as a color
        // value.
        view.setTextColor(getColor(context, colorRes));
    }

    public static void applyColor(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    public static void applyColorRes(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    /**
     * Sets the text size in sp.
     */
    public static void adjustTextView(TextView view, int sp) {
        // The sp unit makes the size follow the user's font scale; for example, 14 at a
        // scaledDensity of 3 gives 42 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Sets the view's height in dp, e.g. an input's underline (0.5 idle, 1 focused).
     */
    public static void setHeight(Context context, View view, float dp) {
        // The view must already have layout params, for example from being inflated in a layout,
        // or this read returns null.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, 0.5 dp at density 3 gives 0.5 × 3 + 0.5 = 2 px, and at density 2 it gives
        // 1.5, truncated to 1 px.
        params.height = DensityUtil.dp2px(context, dp);
        // The params are set again so the view requests a new layout; changing params.height alone
        // does not relayout it.
        view.setLayoutParams(params);
    }

    /**
     * This and the next two methods only forward to setHeight.
     */
    public static void setLineHeight(Context context, View view, float dp) {
        setHeight(context, view, dp);
    }

    public static void setViewHeight(Context context, View view, float dp) {
        setHeight(context, view, dp);
    }

    public static void setViewHeightDp(Context context, View view, float dp) {
        setHeight(context, view, dp);
    }
}

/*
 * Finds the clickable view under a screen point and sets the status and navigation bar appearance
 * for each API level. findViewAt walks the window's view tree depth first through findViewInTree,
 * tests each leaf's touchables in findTouchableAt, and checks bounds in isViewAt. Most of the bar
 * methods call setSystemUiVisibility with a whole new flag set, which replaces any flags an
 * earlier call set, so the last of them called decides the mode.
 */
package com.garberen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.garberen.R;

import java.util.Iterator;

public class StatusBarUtil {
    /**
     * x and y must be screen coordinates, since bounds come from getLocationOnScreen; the result
     * is null when no clickable touchable covers the point.
     */
    public static View findViewAt(Activity activity, int x, int y) {
        return findViewInTree(activity.getWindow().getDecorView(), x, y);
    }

    // Depth-first search for the first clickable touchable view containing the point
    private static View findViewInTree(View view, int x, int y) {
        View result;
        View found;
        // Only non-group views are tested, so a ViewGroup is never returned itself even when
        // clickable. Children are searched in index order, so an earlier child wins over a later
        // one drawn on top of it, and an empty group returns null.
        if(view instanceof ViewGroup) {
            found = null;
            ViewGroup group = (ViewGroup)view;
            int index = 0;

            while(true) {
                result = found;
                if(index >= group.getChildCount()) {
                    break;
                }

                found = findViewInTree(group.getChildAt(index), x, y);
                result = found;
                if(found != null) {
                    break;
                }

                ++index;
            }
        } else {
            result = findTouchableAt(view, x, y);
        }

        return result;
    }

    public static void setImmersiveMode(Activity activity) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides only the navigation bar; setImmersiveStickyMode also adds
            // SYSTEM_UI_FLAG_FULLSCREEN to hide the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * colorRes is a color resource id resolved through ContextCompat, not a color value; below
     * KitKat the window is left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lays content out behind the status bar; the translucent flag is cleared because a
            // window with it set does not draw the color given to setStatusBarColor.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Before Lollipop the color comes from a StatusBarTint over the translucent status
            // bar.
            StatusBarTint tint = new StatusBarTint(activity);
            tint.setTintEnabled(true);
            tint.setTintResource(colorRes);
        }

    }

    private static View findTouchableAt(View view, int x, int y) {
        Iterator iterator = view.getTouchables().iterator();

        View touchable;
        // Returns the first touchable, in list order, that isViewAt accepts, or null once the list
        // runs out.
        do {
            if(!iterator.hasNext()) {
                touchable = null;
                return touchable;
            }

            touchable = (View)iterator.next();
        } while(!isViewAt(touchable, x, y));

        return touchable;
    }

    public static void setImmersiveStickyMode(Activity activity) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Same steps as setStatusBarColor, with theme_green fixed as the resource.
     */
    public static void setDefaultStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.theme_green));
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarTint tint = new StatusBarTint(activity);
            tint.setTintEnabled(true);
            tint.setTintResource(R.color.theme_green);
        }

    }

    private static boolean isViewAt(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Uses measured size, not laid-out size, and both edges are inclusive: a view at left 100
        // with measured width 50 accepts x from 100 to 150, so a point on a shared border matches
        // whichever view the search reaches first.
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return view.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }

    public static void setLightStatusBar(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The translucent flag added here is cleared again below, so it ends unset; the
            // light-status-bar flag asks for dark icons over the transparent bar. Below Android
            // 6.0 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @SuppressLint({"InlinedApi"})
    public static void setTranslucentStatusBar(Activity activity) {
        // Sets the translucent flag through the window attributes on KitKat and later; the tint
        // below is created at every API level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }

        StatusBarTint tint = new StatusBarTint(activity);
        tint.setTintEnabled(true);
        tint.setTintResource(0);
    }
}

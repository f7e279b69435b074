package com.garberen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.garberen.R;

import java.util.Iterator;

public class StatusBarUtil {
    public static View findViewAt(Activity activity, int x, int y) {
        return findViewInTree(activity.getWindow().getDecorView(), x, y);
    }

    // Depth-first search for the first clickable touchable view containing the point
    private static View findViewInTree(View view, int x, int y) {
        View result;
        View found;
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
        if(Build.VERSION.SDK_INT < 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if(Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT >= 21) {
            window.addFlags(-2147483648);
            window.getDecorView().setSystemUiVisibility(1280);
            window.clearFlags(67108864);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        } else if(Build.VERSION.SDK_INT >= 19) {
            window.setFlags(67108864, 67108864);
            StatusBarTint tint = new StatusBarTint(activity);
            tint.setTintEnabled(true);
            tint.setTintResource(colorRes);
        }

    }

    private static View findTouchableAt(View view, int x, int y) {
        Iterator iterator = view.getTouchables().iterator();

        View touchable;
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
        if(Build.VERSION.SDK_INT < 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if(Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT >= 21) {
            window.addFlags(-2147483648);
            window.getDecorView().setSystemUiVisibility(1280);
            window.clearFlags(67108864);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.theme_green));
        } else if(Build.VERSION.SDK_INT >= 19) {
            window.setFlags(67108864, 67108864);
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
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return view.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }

    public static void setLightStatusBar(Activity activity) {
        if(Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(67108864);
            window.getDecorView().setSystemUiVisibility(9216);
            window.addFlags(-2147483648);
            window.clearFlags(67108864);
            window.setStatusBarColor(0);
        }

    }

    @SuppressLint({"InlinedApi"})
    public static void setTranslucentStatusBar(Activity activity) {
        if(Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= 67108864;
            window.setAttributes(attributes);
        }

        StatusBarTint tint = new StatusBarTint(activity);
        tint.setTintEnabled(true);
        tint.setTintResource(0);
    }
}

/*
 * Declares a layout resource id and a callback that binds a given view.
 */
package com.garberen.base;

import android.content.Context;
import android.view.View;

public interface LayoutBinder {

    /**
     * 返回页面加载布局
     */
    int getLayout();

    void bind(Context context, View view);
}

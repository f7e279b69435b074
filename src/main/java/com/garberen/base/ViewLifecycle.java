/*
 * Hooks for attaching a context, reporting readiness, naming a layout and setting up its root
 * view.
 */
package com.garberen.base;

import android.content.Context;
import android.view.View;

public interface ViewLifecycle {

    void attach(Context context);

    boolean isReady();

    int getLayout();

    void initView(View mRootView);


}

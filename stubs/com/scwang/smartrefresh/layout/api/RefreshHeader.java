// Stand-in for SmartRefreshLayout 1.0.x: the view shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header that {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} places above its content.
 */
public interface RefreshHeader {

    /** The view to show; it is laid out at full width and its own height. */
    View getView();

    /** Called while the user drags; {@code ready} is true once letting go would start a refresh. */
    void onPulling(boolean ready);

    /** Called when the refresh starts. */
    void onRefreshing();

    /** Called when the refresh ends, before the header slides away. */
    void onFinished();
}

// Stand-in for SmartRefreshLayout 1.0.x: the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A footer that {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} places below its content.
 */
public interface RefreshFooter {

    /** The view to show; it is laid out at full width and its own height. */
    View getView();

    /** Called while the user drags; {@code ready} is true once letting go would start loading. */
    void onPulling(boolean ready);

    /** Called when the load-more starts. */
    void onLoading();

    /** Called when the load-more ends, before the footer slides away. */
    void onFinished();
}

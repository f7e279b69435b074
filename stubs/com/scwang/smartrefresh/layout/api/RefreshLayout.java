// Stand-in for SmartRefreshLayout 1.0.x: the layout as seen by refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * What a listener may do with the layout that called it: end the refresh or the load-more.
 */
public interface RefreshLayout {

    /** Ends the running refresh now. */
    void finishRefresh();

    /** Ends the running refresh after {@code delayed} milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the running load-more now. */
    void finishLoadmore();

    /** Ends the running load-more after {@code delayed} milliseconds. */
    void finishLoadmore(int delayed);
}

/*
 * Adds pull-up "load more" to a SwipeRefreshLayout whose first child is a ListView, and becomes
 * that list's scroll listener on the first layout that finds it. dispatchTouchEvent records the
 * raw Y of each gesture. On a finger lift or any scroll, loadData runs when the last item is
 * visible, no load is running and the finger has moved up by at least the touch slop. loadData
 * adds a footer and calls the listener, and the caller ends the load with setLoading(false).
 * Scroll state changes also pause and resume the image loader.
 */
package com.garberen.widght;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.util.AsyncImageLoader;

public class MyRefreshLayout extends SwipeRefreshLayout implements
        AbsListView.OnScrollListener {

    private static final String TAG = MyRefreshLayout.class.getSimpleName();

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private View mListViewFooter;

    private int mYDown;
    private int mLastY;
    private boolean isLoading = false;
    private int mTouchSlop;
    private AsyncImageLoader imageLoader;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null, false);
        imageLoader = AsyncImageLoader.getInstance(context);
    }

    private boolean canLoad() {
        return isBottom() && !isLoading && isPullUp();
    }

    /**
     * Only the first child is checked; if it is not a ListView, mListView stays null and canLoad
     * is always false.
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
            }
        }
    }

    /**
     * Example: with 10 items and item 9 last visible this is true; a list of 6 or fewer items
     * never passes, since its last index is at most 5.
     */
    private boolean isBottom() {
        return mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() > 5
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    /**
     * Raw Y grows downward, so an upward drag makes mYDown larger than mLastY: down at 900 and
     * last move at 860 gives 40, enough when the slop is 24.
     */
    private boolean isPullUp() {
        return (mYDown - mLastY) >= mTouchSlop;
    }

    private void loadData() {
        if (mOnLoadListener != null) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // Both start equal, so a tap with no movement gives a distance of 0 and no load.
                mYDown = mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE :
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP :
                if (canLoad()) {
                    loadData();
                }
                break;

            default :
                break;
        }
        // The event is always passed on, so pull-down refresh and list scrolling still work
        // alongside this tracking.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The search runs only while no list has been found, so after that a swapped child is not
        // picked up.
        if (mListView == null) {
            getListView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The isLoading check inside canLoad stops repeated scroll callbacks from starting a
        // second load while one is running.
        if (canLoad()) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading is paused while the finger drags or the list flings, and resumed once
        // scrolling settles.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (imageLoader!=null){
                    imageLoader.resumeLoading();
                }
                Log.e(TAG,"isLock==false");
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (imageLoader!=null){
                    imageLoader.pauseLoading();
                }
                Log.e(TAG, "isLock==true");
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (imageLoader!=null){
                    imageLoader.pauseLoading();
                }
                Log.e(TAG, "isLock==true");
                break;
            default:
                break;
        }
    }

    /**
     * Until this is called with false, isLoading stays true and no further load can start.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (isLoading) {
            if(mListView != null ) {
                if(!mListView.equals("")){
                    mListView.addFooterView(mListViewFooter);
                }
            }
        } else {
            if(mListView != null) {
                if(!mListView.equals("")){
                    mListView.removeFooterView(mListViewFooter);
                }
            }

            // Resetting both to 0 makes isPullUp false, given the usual positive slop, until a new
            // gesture, so a scroll callback right after a load cannot start another.
            mYDown = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public interface OnLoadListener {
        public void onLoad();
    }
}

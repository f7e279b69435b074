package com.garberen.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

/**
 * 基类Fragment: hands the host to onAttachContext (some screens name the hook initData) before
 * onCreate, and shows the loading dialog through the host activity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shows or hides the page's loading state.
     */
    public class PageController {
        public void showPageLoading() {
            showLoading();
        }

        public void hideAllPages() {
            hideLoading();
        }
    }

    private final PageController pageController = new PageController();

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before Android 6.0 only this one is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext(activity);
        }
    }

    private void attachContext(Context context) {
        onAttachContext(context);
        initData(context);
    }

    public void onAttachContext(Context context) {
    }

    public void initData(Context context) {
    }

    public void showLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    /**
     * The host's loading dialog shows its own text, not msg.
     */
    public void showLoading(String msg) {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public PageController getPageController() {
        return pageController;
    }

    /**
     * Tells the host the request is over: its loading dialog is hidden.
     */
    public void notifyHost() {
        hideLoading();
    }
}

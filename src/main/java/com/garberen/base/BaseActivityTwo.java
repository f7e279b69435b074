package com.garberen.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garberen.util.StatusBarUtil;
import com.garberen.widght.discover.RoundImageView;

/**
 * 基类Activity: sets the content view from getLayout(), then calls initView, the data hook and the
 * status bar hook.
 * <p>
 * Screens spell the data hook attach, initData or loadData, and the status bar hook isReady,
 * initStatusBar, useCustomStatusBar, needTitleBar, hasTitleBar or showTitleBar. Each screen
 * overrides one of each; all are called, and the defaults do nothing. A status bar hook returns
 * true when the screen set up the status bar itself; otherwise the default colour is used.
 */
public abstract class BaseActivityTwo extends BaseActivity implements ViewLifecycle {

    /**
     * Told the avatar view and the path the picked photo was saved to.
     */
    public interface PhotoCallback {
        void onCallback(RoundImageView view, String url);
    }

    // The view given to uploadAvatar, handed back to the PhotoCallback.
    View photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Views first: the data hooks of several screens use them.
        initView(root);
        attach(this);
        initData(this);
        loadData(this);
        boolean custom = isReady();
        custom |= initStatusBar();
        custom |= useCustomStatusBar();
        custom |= needTitleBar();
        custom |= hasTitleBar();
        custom |= showTitleBar();
        if (!custom) {
            StatusBarUtil.setDefaultStatusBarColor(this);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void attach(Context context) {
    }

    public void initData(Context context) {
    }

    public void loadData(Context context) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public boolean initStatusBar() {
        return false;
    }

    public boolean useCustomStatusBar() {
        return false;
    }

    public boolean needTitleBar() {
        return false;
    }

    public boolean hasTitleBar() {
        return false;
    }

    public boolean showTitleBar() {
        return false;
    }

    /**
     * The photo picker of showImagePicker, for a callback that wants the view and the saved path.
     */
    public void uploadAvatar(Context context, View view, String path) {
        photoView = view;
        showImagePicker(context, view, path);
    }

    public void setPhotoCallback(PhotoCallback callback) {
        setPhotoCallback(new AvatarPhotoListener(this, callback));
    }
}

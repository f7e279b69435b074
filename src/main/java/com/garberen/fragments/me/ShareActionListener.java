/*
 * Receives ShareSDK share results for MeFragment and shows a toast for cancel, complete or error.
 * Each callback posts its toast runnable through the activity's runOnUiThread, so the toast
 * appears on the UI thread whatever thread the SDK calls back on. The runnables reach the fragment
 * through this listener.
 */
package com.garberen.fragments.me;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final MeFragment fragment;

    ShareActionListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        fragment.getActivity().runOnUiThread(new CancelToastRunnable(this));
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        fragment.getActivity().runOnUiThread(new CompleteToastRunnable(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
    }
}

/*
 * Handles the answer to the version check kept in AppState. A code-0 answer whose version is newer
 * than the installed one stores its result and opens the update dialog. Any other answer, an error
 * or a failure only shows a toast, and only while state.flag is set.
 */
package com.garberen.util;

import com.garberen.api.BaseCallback;
import com.garberen.bean.UpdateBean;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The version check's answer: a newer version shows the update dialog (forceupdate "1" makes it
 * non-cancelable); otherwise a check the user asked for says the app is up to date.
 */
class UpdateResultCallback extends BaseCallback<UpdateBean> {
    final AppState state;

    UpdateResultCallback(AppState state) {
        this.state = state;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, UpdateBean bean) {
        // A null bean or a null result falls through to the else branch, like an answer that is
        // not newer.
        UpdateBean.ResultBean result = bean != null ? bean.getResult() : null;
        if (bean != null && bean.getCode() == 0 && result != null
                && isNewer(result.getVersion(), AppVersionUtil.getVersionName(state.context))) {
            state.resultBean = result;
            // The second argument is cancelable: only a forceupdate of exactly "1" makes it false,
            // and null or any other value leaves the dialog dismissable.
            state.showUpdateDialog(result.getVersion(), !"1".equals(result.getForceupdate()));
        } else if (state.flag) {
            ToastUtil.showToast(state.context, "当前已是最新版本");
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        if (state.flag) {
            ToastUtil.showToast(state.context, "检查更新失败");
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        if (state.flag) {
            ToastUtil.showToast(state.context, "检查更新失败");
        }
    }

    /**
     * Compares dotted versions part by part: "1.2.10" is newer than "1.2.9".
     */
    private static boolean isNewer(String remote, String local) {
        // An empty or missing remote version is never newer, and any remote version beats a
        // missing local one.
        if (remote == null || remote.length() == 0) {
            return false;
        }
        if (local == null) {
            return true;
        }
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0"; the first part that differs decides.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? toInt(r[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            // Non-digits are stripped first, so "10-beta" gives 10. A part with no digits, or one
            // too long for an int, gives 0 through the caught exception.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

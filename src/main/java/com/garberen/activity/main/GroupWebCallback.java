/*
 * Network callback for the group web request from the main activity. It shows the loading
 * indicator before the request and hides it on success, error and failure alike. On success with a
 * non-empty returnData list, it builds a GroupWebDialog from that list and shows it.
 */
package com.garberen.activity.main;

import android.app.Dialog;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupWebActivityBean;
import com.garberen.dialog.GroupWebDialog;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 团队网页回调处理
 */
class GroupWebCallback extends BaseCallback<GroupWebActivityBean> {
    final MainActivity activity;

    GroupWebCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupWebActivityBean result) {
        activity.dismissLoading();
        if (result != null) {
            List<GroupWebActivityBean.ReturnDataBean> returnData = result.getReturnData();
            // A null result, a null list or an empty list opens no dialog, so only the loading
            // indicator is dismissed.
            if (returnData != null && returnData.size() > 0) {
                // 显示团队网页弹窗
                Dialog webDialog = new GroupWebDialog(activity.getActivity2(), "GROUP_WEB_INDEX", returnData);
                // Taps outside the dialog do not dismiss it; back key events go to a
                // SecondDialogBackKeyListener built with this callback.
                webDialog.setCanceledOnTouchOutside(false);
                webDialog.setOnKeyListener(new SecondDialogBackKeyListener(this));//增加事件监听
                webDialog.show();
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.dismissLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.dismissLoading();
    }
}

/*
 * Reacts to the group-web run result. When the server returns value 0 with data, the single data
 * bean is shown in a GroupWebDialog tagged GROUP_WEB_COMPLETE. The dialog ignores outside touches,
 * and BackKeyListener swallows the back key, so only the dialog's own controls can close it. A
 * null result, a nonzero value or a failed request shows nothing.
 */
package com.garberen.fragments.train;

import android.app.Dialog;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupWebActivityBean;
import com.garberen.bean.group.GroupWebRunResultBean;
import com.garberen.dialog.GroupWebDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GroupWebCompleteCallback extends BaseCallback<GroupWebRunResultBean> {
    final MainSportFragment owner;

    GroupWebCompleteCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, GroupWebRunResultBean result) {
        if (result != null) {
            if (result.getReturnValue() == 0) {
                GroupWebActivityBean.ReturnDataBean dataBean = result.getReturnData();
                if (dataBean != null) {
                    // GroupWebDialog takes a list, so the one result is wrapped in a one-element
                    // list.
                    List<GroupWebActivityBean.ReturnDataBean> dataBeanList = new ArrayList<>();
                    dataBeanList.add(dataBean);
                    Dialog dialog = new GroupWebDialog(owner.getActivity(), "GROUP_WEB_COMPLETE", dataBeanList);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new BackKeyListener(this));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

}

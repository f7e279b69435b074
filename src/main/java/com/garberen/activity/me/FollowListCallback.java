/*
 * Handles one page of the follow list. It ends the loading dialog and both refresh spinners,
 * appends the returned items to the activity's accumulated follows and rebinds the adapter, or
 * shows the empty view for codes 1100 and 1101.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MeFollowBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class FollowListCallback extends BaseCallback<MeFollowBean> {
  final FollowActivity activity;

  FollowListCallback(FollowActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {
    activity.showLoadingDialog();
  }

  @Override public void onSuccess(Response response, MeFollowBean meFollowBean) {
    activity.dismissLoadingDialog();
    activity.refreshLayout.finishRefresh();
    activity.refreshLayout.finishLoadmore();
    if (meFollowBean != null) {
      int code = meFollowBean.getCode();
      List<MeFollowBean.ResultBean> list;
      // Any code other than 0, 1100 and 1101 leaves the screen as it is.
      switch (code) {
        case 0:
          list = meFollowBean.getResult();
          if (list != null) {
            // Results are appended and never replace what follows already holds.
            activity.follows.addAll(list);
            activity.adapter.setItems(activity.follows);
            activity.adapter.notifyDataSetChanged();
          }
          break;
        case 1100:
        case 1101:
          // Code 1100 always switches to the empty view; 1101 does so only when no follows are
          // loaded yet. For example, a later page answering 1101 after 10 items keeps the list.
          if (code == 1101) {
            if (activity.follows.size() > 0) break;
          }

          activity.emptyView.setVisibility(View.VISIBLE);
          activity.refreshLayout.setVisibility(View.GONE);
          activity.listView.setVisibility(View.GONE);
          break;
      }
    }
  }

  @Override public void onError(Response response, int errorCode, Exception e) {
    activity.dismissLoadingDialog();
    e.printStackTrace();
  }

  @Override public void onFailure(Request request, Exception e) {
    activity.dismissLoadingDialog();
  }
}

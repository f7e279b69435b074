/*
 * Handles a page of older feedback messages. It ends the pull-to-refresh, reverses the returned
 * page, puts it in front of the messages the activity already shows, and then asks the activity's
 * handler to redraw. A non-zero return value changes nothing.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.FeedBackHistoryBean;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class FeedBackHistoryCallback extends BaseCallback<FeedBackHistoryBean> {
  final FeedBackActivity activity;

  FeedBackHistoryCallback(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {

  }

  @Override public void onSuccess(Response response, FeedBackHistoryBean feedBackHistoryBean) {
    // finishRefresh(50) ends the spinner after a 50 ms delay; the error and failure paths end it
    // at once.
    activity.refreshLayout
        .finishRefresh(50);
    if (feedBackHistoryBean.getReturnValue() == 0) {
      List<FeedBackHistoryBean.ChatMsgBean> list = feedBackHistoryBean.getReturnData();
      if (list != null) {
        Collections.reverse(list);
        // scrollPosition is set before the empty check, so an empty page leaves it at 0. For
        // example, 3 loaded and 5 shown give an 8-item list with scrollPosition 3.
        activity.scrollPosition = list.size();
        if (list.size() == 0) return;

        // older messages go before the ones already shown
        list.addAll(activity.messages);
        activity.messages
            .clear();
        activity.messages
            .addAll(list);
        // The message code sent is whatever activity.scrollMode holds at this moment.
        activity.handler
            .sendEmptyMessage(activity.scrollMode);
      }
    }
  }

  @Override public void onError(Response response, int errorCode, Exception e) {
    activity.refreshLayout
        .finishRefresh();
  }

  @Override public void onFailure(Request request, Exception e) {
    activity.refreshLayout
        .finishRefresh();
  }
}

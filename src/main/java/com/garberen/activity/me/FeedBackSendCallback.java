/*
 * Handles the reply to sending a feedback message. On acceptance it appends the user's text, then
 * the server's reply message if there is one, and tells the activity's handler that the data
 * changed. Rejections, HTTP errors and network failures only show a failure toast.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.FeedBackBean;
import com.garberen.bean.FeedBackHistoryBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class FeedBackSendCallback extends BaseCallback<FeedBackBean> {
  final FeedBackActivity activity;

  FeedBackSendCallback(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {

  }

  @Override public void onSuccess(Response response, FeedBackBean feedBackBean) {
    // The sent text is added locally only once the server accepts it; a rejection is a failure.
    if (feedBackBean != null && feedBackBean.getReturnValue() != 0) {
      activity.showToast("发送失败");
      return;
    }
    // A null body passes the rejection check, so the user's text is still added, with no reply
    // after it. The text is read from editText at this moment.
    FeedBackHistoryBean.ChatMsgBean bean = activity.createMessage(ActivityNavigator.getInputText(activity.editText), String.valueOf(0));
    activity.messages
        .add(bean);
    if (feedBackBean != null) {
      if (feedBackBean.getReturnValue() == 0) {
        FeedBackHistoryBean.ChatMsgBean chatMsgBean = feedBackBean.getReturnData();
        if (chatMsgBean != null) {
          activity.messages
              .add(chatMsgBean);
        }
      }
    }
    activity.handler
        .sendEmptyMessage(FeedBackActivity.OPERATION_DATA_BACK);
  }

  @Override public void onError(Response response, int errorCode, Exception e) {
    activity.showToast("发送失败");
  }

  @Override public void onFailure(Request request, Exception e) {
    activity.showToast("发送失败");
  }
}

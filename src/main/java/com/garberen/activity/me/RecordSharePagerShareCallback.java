/*
 * Callback for a request whose result is a String. All four hooks return without acting, so the
 * request's outcome changes nothing on screen.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

class RecordSharePagerShareCallback extends BaseCallback<String> {
  final RecordDataSharePagerActivity activity;

  RecordSharePagerShareCallback(RecordDataSharePagerActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {

  }

  @Override public void onSuccess(Response response, String s) {

  }

  @Override public void onError(Response response, int errorCode, Exception e) {

  }

  @Override public void onFailure(Request request, Exception e) {

  }
}

/*
 * Turns a JSON list of recent activity records into marquee lines for SportTypeFragment. Each
 * record becomes nickname, relative time, "完成了", distance in kilometres with two decimals, then
 * "公里". The marquee starts only after every record has been converted. Any exception while parsing
 * or formatting is caught and printed, and the marquee is then left unchanged.
 */
package com.garberen.fragments.train;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.LiveDataBean;
import com.garberen.util.DateUtils;
import com.garberen.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class LiveDataCallback extends BaseCallback<String> {
    final SportTypeFragment typeFragment;

    LiveDataCallback(SportTypeFragment fragment) {
        this.typeFragment = fragment;
    }

    @Override
    public void onSuccess(final Response response, final String s) {
        Log.e("SportTypeFragment", "onSuccess: s=" + s);
        List<String> texts = new ArrayList<>();
        try {
            List<LiveDataBean> liveDataBeans = JsonUtil.parseList(s, LiveDataBean.class);
            for (int i = 0; i < liveDataBeans.size(); i++) {
                Log.e("SportTypeFragment", "onSuccess: datetime=" + liveDataBeans.get(i).getDatetime());
                StringBuilder text = new StringBuilder();
                text.append(liveDataBeans.get(i).getNickname())
                        .append("： ")
                        .append(DateUtils.formatTimeAgo(DateUtils.parseDateTime(liveDataBeans.get(i).getDatetime())))
                        .append("完成了")
                        .append(String.format("%.2f", Float.valueOf(liveDataBeans.get(i).getDistance()) / 1000f))
                        .append("公里。    ");
                texts.add(text.toString());
            }
            // The whole list is handed over at once, after the loop.
            typeFragment.marqueeView.startWithList(texts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        // Errors are only logged and change nothing on screen.
        Log.e("SportTypeFragment", "onError: liveDataBeanBaseCallback=" + e.getMessage());
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {
    }
}

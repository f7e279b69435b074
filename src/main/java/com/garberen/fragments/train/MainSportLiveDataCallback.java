/*
 * Turns a live-activity JSON response into marquee lines. onSuccess parses the body into
 * LiveDataBean items, builds one display string per item and posts the whole list on the default
 * EventBus. A List<String> subscriber such as SportThisWeekFragment.getLiveBeanList can receive it
 * there. Failures are ignored and errors are only logged.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.LiveDataBean;
import com.garberen.util.DateUtils;
import com.garberen.util.JsonUtil;
import com.garberen.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class MainSportLiveDataCallback extends BaseCallback<String> {
    final MainSportFragment owner;

    MainSportLiveDataCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(Response response, String s) {
        Logger.logError("MainSportFragment", "onSuccess: s=" + s);
        try {
            List<String> liveBeanList = new ArrayList();
            Iterator it = JsonUtil.parseList(s, LiveDataBean.class).iterator();
            while (it.hasNext()) {
                LiveDataBean liveDataBean = (LiveDataBean) it.next();
                Logger.logError("MainSportFragment", "onSuccess: datetime=" + liveDataBean.getDatetime());
                // Each line reads nickname, time-ago text, then distance divided by 1000 with two
                // decimals. For example, 2500 becomes "2.50" 公里. String.format uses the default
                // locale here, so the decimal separator can vary.
                liveBeanList.add(liveDataBean.getNickname() + "： " + DateUtils.formatTimeAgo(DateUtils.parseDateTime(liveDataBean.getDatetime())) + "完成了" + String.format("%.2f", new Object[]{Float.valueOf(Float.valueOf(liveDataBean.getDistance()).floatValue() / 1000.0f)}) + "公里。    ");
            }
            // The list is posted even when the response held no items.
            EventBus.getDefault().post(liveBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        Logger.logError("MainSportFragment", "onError: liveDataBeanBaseCallback=" + e.getMessage());
    }
}

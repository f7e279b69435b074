/*
 * Adds pages of ranking entries to the rankList of GroupRealTimeRankActivity and hands the whole
 * list to rankAdapter. Only a non-null body with return value zero is used, and only while
 * getActivity2 is non-null. Failures and errors just hide the loader.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupActivityRankBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class RankCallback extends BaseCallback<GroupActivityRankBean> {

    final GroupRealTimeRankActivity activity;

    RankCallback(GroupRealTimeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, GroupActivityRankBean data) {
        activity.hideLoading();
        if (data != null && activity.getActivity2() != null) {
            if (data.getReturnValue() == 0) {
                List<GroupActivityRankBean.ReturnDataBean> rankBeans = data.getReturnData();
                if (rankBeans != null && rankBeans.size() > 0) {
                    activity.setContentVisible(true);
                    RecycleViewItemData item;
                    // Fewer than 20 held items counts as the first page. With an empty list, a
                    // batch of 5 becomes one type 0 item followed by four type 1 items. With 20 or
                    // more items held, every new entry is type 1.
                    if (activity.rankList.size() < 20) {
                        // First page: the first entry gets the header item type
                        item = new RecycleViewItemData(rankBeans.get(0), 0);
                        activity.rankList.add(item);

                        for(int j = 1; j < rankBeans.size(); ++j) {
                            item = new RecycleViewItemData(rankBeans.get(j), 1);
                            activity.rankList.add(item);
                        }
                    } else {
                        for(int j = 0; j < rankBeans.size(); ++j) {
                            item = new RecycleViewItemData(rankBeans.get(j), 1);
                            activity.rankList.add(item);
                        }
                    }

                    activity.rankAdapter.setItems(activity.rankList);
                } else if (!activity.loadAction.equals("LOAD")) {
                    activity.setContentVisible(false);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        e.printStackTrace();
    }
}

/*
 * Flattens a strategy response into the fragment's items list, where each row is tagged with a
 * view type. Type 0 is a single banner row holding the whole ReturnDataBean, type 1 is a tag row,
 * and type 2 is a course row. For example, banners plus tags A with 3 courses and B with 1 course
 * give 7 rows: banner, A, course, course, course, B, course. Responses whose returnValue is not 0,
 * errors and failures leave items unchanged.
 */
package com.garberen.fragments.discover;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.bean.RecycleViewItemData;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class StrategyCallback extends BaseCallback<DiscoverStrategyBean> {
    final DiscoverStrategyFragment fragment;

    StrategyCallback(DiscoverStrategyFragment discoverStrategyFragment) {
        fragment = discoverStrategyFragment;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, DiscoverStrategyBean result) {
        if (result != null && result.getReturnValue() == 0) {
            // Rebuilding from an empty list keeps repeated loads from appending duplicate rows.
            fragment.items.clear();
            DiscoverStrategyBean.ReturnDataBean returnDataBean = result.getReturnData();
            List<DiscoverStrategyBean.ReturnDataBean.BannerBean> bannerBeans = returnDataBean.getBanner();
            // The banner row is added only when at least one banner exists, so the first row may
            // be a tag row.
            if (bannerBeans != null && bannerBeans.size() > 0) {
                RecycleViewItemData<DiscoverStrategyBean.ReturnDataBean> data = new RecycleViewItemData<>(returnDataBean, 0);
                fragment.items.add(data);
            }

            List<DiscoverStrategyBean.ReturnDataBean.TagBean> tagBeans = returnDataBean.getTag();
            if (tagBeans != null && tagBeans.size() > 0) {
                for (DiscoverStrategyBean.ReturnDataBean.TagBean tagBean : tagBeans) {
                    RecycleViewItemData<DiscoverStrategyBean.ReturnDataBean.TagBean> data = new RecycleViewItemData<>(tagBean, 1);
                    fragment.items.add(data);
                    List<DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean> courses = tagBean.getCourse();
                    // Each tag's courses follow directly after it, which is the order the click
                    // listeners rely on when they index items by position.
                    for (DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean course : courses) {
                        RecycleViewItemData<DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean> data1 = new RecycleViewItemData<>(course, 2);
                        fragment.items.add(data1);
                    }
                }
            }
            // Hands over the same list the fragment and its click listeners read, so adapter
            // positions and item indexes stay aligned.
            fragment.adapter.setItems(fragment.items);
        }
    }

    /**
     * No handling here, so the list keeps whatever it showed before the request.
     */
    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}

/*
 * Turns a tap on the device strip into navigation: the tapped index picks a DeviceBean from the
 * list given at construction, and its jump fields go to DiscoverStrategyAdapter.jumpTo.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.util.gallery.PhotoHorizontal;

import java.util.List;

class DeviceClickListener implements PhotoHorizontal.OnItemClickListener {
    final DiscoverStrategyAdapter adapter;
    final List items;

    DeviceClickListener(DiscoverStrategyAdapter adapter, List list) {
        this.adapter = adapter;
        this.items = list;
    }

    @Override
    public void onItemClick(View view, int index) {
        // Indexes past the end of the list are ignored, so a strip showing more images than there
        // are devices does nothing for the extra ones.
        if(index < items.size()) {
            DiscoverStrategyBean.ReturnDataBean.DeviceBean deviceBean =
                    (DiscoverStrategyBean.ReturnDataBean.DeviceBean)items.get(index);
            String jumpType = deviceBean.getJumptype();
            String courseId = deviceBean.getCourseid();
            String tagId = deviceBean.getTagid();
            String jumpLink = deviceBean.getJumplink();
            adapter.jumpTo(jumpType, courseId, tagId, jumpLink);
        }
    }
}

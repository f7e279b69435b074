/*
 * Lists past activities of the group received in the BUNDLE1 extra, or the match history when no
 * group is given, in a base recycler screen. attach and onRefresh load from offset 0, and
 * onLoadMore asks for the next page from the current list size. Each request gets its own callback
 * that appends to the shared activities list and hands it to the adapter; a sequence counter lets
 * a newer reset cause older replies to be ignored.
 */
package com.garberen.activity.group;

import android.content.Context;

import com.garberen.adapter.group.GroupActivityAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupHistoricalBean;

import java.util.ArrayList;
import java.util.List;

public class GroupHistoricalActivity extends BaseRecycleViewActivity<GroupActivityBean> {

    private GroupBean.GroupDataBean group;

    /**
     * Backing list shared with the adapter; its size is the offset for the next page.
     */
    List<GroupActivityBean> activities = new ArrayList<>();

    GroupActivityAdapter adapter;

    /**
     * Counts reset loads; each callback keeps the value current when it was made and drops its
     * reply if the counter has moved on.
     */
    private int requestSeq;

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);

        group = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        loadActivities("0");
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        return null;
    }

    @Override
    public BaseListAdapter<GroupActivityBean> createAdapter() {
        adapter = new GroupActivityAdapter(getActivity(), activities);
        return adapter;
    }

    @Override
    public String getEmptyText() {
        return "历史活动";
    }

    @Override
    public void onLoadMore() {
        // Paging happens only for a group; without one, load-more does nothing. With 20 items
        // loaded, the next request starts at "20".
        if (group != null) {
            loadActivities(String.valueOf(activities.size()));
        }
    }

    @Override
    public void onRefresh() {
        loadActivities("0");
    }

    // Loads from the given offset; "0" starts over. Without a group the match history is shown.
    public void loadActivities(String start) {
        // The list is cleared when the reply to "0" arrives; replies to earlier requests are dropped.
        final boolean reset = "0".equals(start);
        if (reset) {
            // With the counter at 1, a load-more from offset 20 captures 1; a refresh then raises
            // it to 2, so the late load-more reply is ignored instead of appending to the new
            // list.
            requestSeq++;
        }
        BaseCallback<GroupHistoricalBean> callback = newHistoryCallback(reset, requestSeq);

        if (group != null) {
            FocusApi.groupHistoricalActivity(group.getGroupid(), start, callback);
        } else {
            FocusApi.groupHistoricalMatch(start, callback);
        }
    }

    private BaseCallback<GroupHistoricalBean> newHistoryCallback(final boolean reset, final int seq) {
        return new BaseCallback<GroupHistoricalBean>() {
            @Override
            protected Class<GroupHistoricalBean> getTargetClass() {
                return GroupHistoricalBean.class;
            }

            @Override
            protected void onSuccess(GroupHistoricalBean bean, int code) {
                if (seq != requestSeq) {
                    return;
                }
                if (reset) {
                    activities.clear();
                }
                List<GroupActivityBean> data = bean.getData();
                if (data != null) {
                    activities.addAll(data);
                }
                // Hands the same list object to the adapter after every accepted reply, including
                // one without data.
                adapter.setItems(activities);
            }
        };
    }

}

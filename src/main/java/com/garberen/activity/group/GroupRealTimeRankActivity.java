/*
 * Shows the ranking of one group activity on a list screen driven by the base class. attach reads
 * the activity from the "BUNDLE1" extra and requests the first page. onRefresh asks again from
 * "0", and onLoadMore passes the number of rows already held as the offset. Replies go to
 * rankCallback, and the adapter returned by getFallbackAdapter is built over rankList.
 */
package com.garberen.activity.group;

import android.content.Context;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupActivityRankBean;
import com.garberen.adapter.group.GroupRankAdapter;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupRealTimeRankActivity extends BaseRecycleViewActivity<RecycleViewItemData> {

    List<RecycleViewItemData> rankList = new ArrayList<>();

    private GroupActivityBean activityBean;
    private String rankType;

    GroupRankAdapter rankAdapter;

    public final BaseCallback<GroupActivityRankBean> rankCallback = new RankCallback(this);

    /**
     * The list is cleared only for a first-page request that will really be sent, so a refresh
     * without network keeps the old rows on screen. With no activityBean, nothing happens and no
     * dialog is shown.
     */
    private void loadRank(String rankId) {
        if ("0".equals(rankId) && activityBean != null && HttpHelper.isNetworkAvailable(getActivity2())) {
            rankList.clear();
        }
        if (activityBean != null) {
            if (HttpHelper.isNetworkAvailable(getActivity2())) {
                // getRankType returns this stored type of the last requested activity. It stays
                // null until a request is sent.
                this.rankType = activityBean.getType();
                String groupId = activityBean.getGroupid();
                FocusApi.groupActivityRank(activityBean.getActivityid(), groupId, rankId, rankCallback);
            } else {
                DialogHelper.showInfoDialog(getActivity2());
            }
        }
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        activityBean = (GroupActivityBean) getIntent().getSerializableExtra("BUNDLE1");
        loadRank("0");
    }

    @Override
    public BaseListAdapter<RecycleViewItemData> getListAdapter() {
        return null;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        // The adapter holds this same rankList instance, so rows added to the list or cleared in
        // loadRank show up here.
        rankAdapter = new GroupRankAdapter(getActivity2(), rankList);
        return rankAdapter;
    }

    @Override
    public String getEmptyText() {
        return "实时排行榜";
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void onLoadMore() {
        // Twenty rows already held request offset "20".
        loadRank(String.valueOf(rankList.size()));
    }

    @Override
    public void onRefresh() {
        loadRank("0");
    }

    public String getRankType() {
        return rankType;
    }

}

/*
 * Shows the user's point balance and a monthly list of point records, with pull-to-refresh and
 * load-more. Opening the screen calls myScore; its callback fills the totals, the current year and
 * month, and the first records. Picking a month, refreshing or loading more calls loadScoreDetail,
 * whose callback appends to the shared scoreDetails list that the adapter displays. Each listener
 * sets loadType before the call, so the detail callback knows whether an empty result came from
 * load-more.
 */
package com.garberen.activity.score;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.adapter.d.ScoreAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.score.ScoreBean;
import com.garberen.bean.score.ScoreDetailBean;
import com.garberen.dialog2.YearMonthPicker;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivityTwo implements
        View.OnClickListener {

    TextView scoreText;

    TextView willValidScoreText;

    TextView monthText;

    TextView emptyView;

    RecyclerView recyclerView;
    ScoreAdapter adapter;

    /**
     * Shared list the adapter was built with; both callbacks append to it, and only
     * loadScoreDetail with start "0" clears it.
     */
    List<ScoreBean.ReturnDataBean.ScoredetailBean> scoreDetails = new ArrayList<>();

    /**
     * Rules page address, set from the myScore response; the rules click does nothing while it is
     * empty.
     */
    String detailUrl;

    /**
     * Either "LOAD" for load-more or "REFRESH"; the detail callback reads it to decide whether an
     * empty page shows the empty view.
     */
    public String loadType = "";

    /**
     * Selected year and month, first set from the server's current month and then by the month
     * picker; the month may be unpadded.
     */
    String year = "";
    String month = "";

    public final BaseCallback<ScoreBean> scoreCallback = new ScoreCallback(this);

    public final BaseCallback<ScoreDetailBean> scoreDetailCallback = new ScoreDetailCallback(this);

    // Pads a month to two digits; blank input gives an empty string
    String padTwoDigits(String s) {
        // For example "3" becomes "03" and "12" is kept.
        if (StringUtils.isNotEmpty(s)) {
            return s.length() < 2 ? "0" + s : s;
        }
        return "";
    }

    /**
     * start is the offset of the first record to fetch, as a string. Offset "0" means a fresh
     * list, so old records are cleared before the request. Load-more passes the current list size,
     * so new records follow the ones already shown.
     */
    final void loadScoreDetail(String start) {
        if ("0".equals(start)) {
            scoreDetails.clear();
        }
        FocusApi.scoreDetail(year, padTwoDigits(month), start, scoreDetailCallback);
    }

    @Override
    public void loadData(Context context) {
        // Only fetches the summary; ScoreCallback fills the first records of the detail list from
        // this response.
        FocusApi.myScore(scoreCallback);
    }

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_score;
    }

    @Override
    public void initView(View view) {

        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new ScoreCloseListener(this));

        scoreText = findViewById(R.id.tv_my_score);
        willValidScoreText = findViewById(R.id.tv_lapse_score);
        monthText = findViewById(R.id.tv_year_month);

        emptyView = findViewById(R.id.tv_empty_score);

        recyclerView = findViewById(R.id.recycler_score);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreAdapter(getActivity(), scoreDetails);
        recyclerView.setAdapter(adapter);

        // Refresh reloads from offset zero, while load-more continues from the current list size;
        // both go through loadScoreDetail.
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.refresh_score);

        smartRefreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new ScoreRefreshListener(this));
        smartRefreshLayout.setOnLoadmoreListener(new ScoreLoadMoreListener(this));
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = null;

        switch (view.getId()) {

            // 积分规则
            case R.id.tv_score_rules:

                if (StringUtils.isNotEmpty(detailUrl)) {
                    bundle = new Bundle();
                    bundle.putString("BUNDLE1", detailUrl);
                    ActivityNavigator.startWithBundle(getActivity(),
                            ScoreRulesWebActivity.class, bundle);
                }

                break;

            // 月份选择
            case R.id.layout_score_month:
                // The picker opens on the stored year and month, and a selection reloads the list
                // from offset zero.
                YearMonthPicker picker = new YearMonthPicker(getActivity(), "日期", year, month);
                picker.show();
                picker.setOnDateSelectedListener(new ScoreMonthPickListener(this));
                break;

            // 赚取积分
            case R.id.ll_score_earn:
                bundle = new Bundle();
                // The earn page address ends with the current user's uid from FocusApi.
                bundle.putString("BUNDLE2", "http://app.example/api/activity.php/Emallscore/med_gen/action/1/uid/" + FocusApi.getPerson().getUid());
                Log.e("earn_url", "http://app.example/api/activity.php/Emallscore/med_gen/action/1/uid/" + FocusApi.getPerson().getUid());
                ActivityNavigator.startWithBundle(getActivity(),
                        GroupWebActivity.class, bundle);
                break;

            // 商城小程序
            case R.id.ll_score_mall:

                IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                final WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
                request.userName = "YOUR_MINI_PROGRAM_ID";
                request.miniprogramType = 0;

                // Without WeChat installed, only a toast appears and no request is sent.
                if (wxapi.isWXAppInstalled()) {
                    showToast("正在前往商城小程序");
                    // new Handler() binds to the current thread's looper, so the launch runs there
                    // one second after the toast.
                    new Handler().postDelayed(new MiniProgramLaunchTask(this, wxapi, request), 1000);
                } else {
                    showToast("请先安装微信");
                }


                break;
        }
    }

}

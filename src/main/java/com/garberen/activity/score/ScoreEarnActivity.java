/*
 * Shows the ways to earn points. loadData requests the earning summary, and ScoreEarnCallback
 * fills the text views and toggles the share and new-user sections held here. The only click
 * handled opens the rules web page with the address that callback stored, and it does nothing
 * until that address is non-empty.
 */
package com.garberen.activity.score;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.score.ScoreEarnBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

public class ScoreEarnActivity extends BaseActivityTwo implements View.OnClickListener {

    TextView scoreText;

    TextView checkinMaxScoreText;

    TextView onekiloScoreText;

    RelativeLayout shareLayout;

    private TextView tipText;

    RelativeLayout newUserPraiseLayout;

    TextView newUserPraiseScoreText;

    /**
     * Rules address from the earning response; it stays null until the response arrives.
     */
    String detailUrl;

    /**
     * One callback instance is reused for every scoreEarn request from this screen.
     */
    private final BaseCallback<ScoreEarnBean> callback = new ScoreEarnCallback(this);

    @Override
    public void loadData(Context context) {
        FocusApi.scoreEarn(callback);
    }

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_score_earn;
    }

    @Override
    public void initView(View view) {

        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new ScoreEarnCloseListener(this));

        scoreText = findViewById(R.id.tv_my_score);
        checkinMaxScoreText = findViewById(R.id.tv_sign_in_max);
        onekiloScoreText = findViewById(R.id.tv_kilometre_score);

        // The share and new-user layouts are made visible or gone only by the callback, based on
        // the server's flags.
        shareLayout = findViewById(R.id.rl_score_share);
        tipText = findViewById(R.id.tv_share_tip);

        newUserPraiseLayout = findViewById(R.id.rl_score_new_user);
        newUserPraiseScoreText = findViewById(R.id.tv_earn_new_user_score);
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = null;

        switch (view.getId()) {

            // 积分规则
            case R.id.tv_score_rules:

                if (StringUtils.isNotEmpty(detailUrl)) {
                    bundle = new Bundle();
                    // The key matches the BUNDLE1 extra that ScoreRulesWebActivity.getUrl reads.
                    bundle.putString("BUNDLE1", detailUrl);
                    ActivityNavigator.startWithBundle(getActivity(),
                            ScoreRulesWebActivity.class, bundle);
                }

                break;
        }
    }
}

package com.garberen.activity.score;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.score.ScoreEarnBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

/**
 * Shows how points are earned. Texts and layout visibility all come from the single scoreEarn
 * response.
 */
public class ScoreEarnActivity extends BaseActivityTwo implements View.OnClickListener {

    TextView scoreText;

    TextView checkinMaxScoreText;

    TextView onekiloScoreText;

    RelativeLayout shareLayout;

    private TextView tipText;

    RelativeLayout newUserPraiseLayout;

    TextView newUserPraiseScoreText;

    /**
     * Filled by the response; the rules link does nothing until then.
     */
    String detailUrl;

    private final BaseCallback<ScoreEarnBean> callback = new ScoreEarnCallback(this);

    @Override
    public void loadData(Context context) {
        // The callback writes into the views that initView looks up.
        FocusApi.scoreEarn(callback);
    }

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return 2131427374;
    }

    @Override
    public void initView(View view) {

        LinearLayout backLayout = findViewById(2131296329);
        backLayout.setOnClickListener(new ScoreEarnCloseListener(this));

        scoreText = findViewById(2131297860);
        checkinMaxScoreText = findViewById(2131297870);
        onekiloScoreText = findViewById(2131297805);

        shareLayout = findViewById(2131297346);
        tipText = findViewById(2131297868);

        newUserPraiseLayout = findViewById(2131297329);
        newUserPraiseScoreText = findViewById(2131297796);
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = null;

        // Only the rules link is handled; any other id is ignored.
        switch (view.getId()) {

            // 积分规则
            case 2131297861:

                if (StringUtils.isNotEmpty(detailUrl)) {
                    bundle = new Bundle();
                    bundle.putString("BUNDLE1", detailUrl);
                    ActivityNavigator.startWithBundle((Context) getActivity(),
                            ScoreRulesWebActivity.class, bundle);
                }

                break;
        }
    }
}

/*
 * Reuses the live weighing screen's layout for a weight already received, so the hint is hidden
 * and the next button is shown. The ApiUrls heart-rate flag is cleared on creation and set back on
 * close or back. Going on to TrainOtherActivity leaves it cleared and passes the same bean along.
 */
package com.garberen.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.StatusBarUtil;

/**
 * 体重结果: the weight the treadmill's scale reported on the train or measure tab (extra
 * measureDataBean); the user goes on to the body composition screen or closes.
 */
public class TrainWeightActivity2 extends BaseActivity implements View.OnClickListener {
    MeasureDataBean measureDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_train_weight);
        ApiUrls.heartRateScreenAllowed = false;
        measureDataBean = (MeasureDataBean) getIntent().getSerializableExtra("measureDataBean");
        // Without the extra, the layout's own weight text stays, and the next button forwards a
        // null bean.
        if (measureDataBean != null) {
            ((TextView) findViewById(R.id.tv_weight)).setText(String.format("%.1f", measureDataBean.getWeight()));
        }
        findViewById(R.id.tv_weight_hint).setVisibility(View.GONE);
        View next = findViewById(R.id.bt_weight_next);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(this);
        findViewById(R.id.iv_weight_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_weight_next) {
            Intent intent = new Intent(this, TrainOtherActivity.class);
            intent.putExtra("measureDataBean", measureDataBean);
            startActivity(intent);
            // Finishing removes this screen, so back from the body composition screen does not
            // return here.
            finish();
        } else if (v.getId() == R.id.iv_weight_close) {
            ApiUrls.heartRateScreenAllowed = true;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ApiUrls.heartRateScreenAllowed = true;
        super.onBackPressed();
    }
}

/*
 * Briefly shows the score from a run result, with a double-score badge when scoredouble is "1",
 * and closes itself through DismissTask two seconds after onCreate.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.util.StringUtils;

public class RunScoreDialog2 extends Dialog {
    private Context context;
    private RunScoreBean.ReturnDataBean data;

    public RunScoreDialog2(Context context, RunScoreBean.ReturnDataBean data) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
        // data must be non-null; onCreate reads it without a check.
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_run_score2);
        ((TextView) findViewById(R.id.score_tx)).setText(this.data.getScore());
        ImageView iv_double = (ImageView) findViewById(R.id.iv_double);
        String scoredouble = this.data.getScoredouble();
        // Only the exact string "1" shows the badge; null, empty or any other value leaves it at
        // the layout's default visibility.
        if (StringUtils.isNotEmpty(scoredouble) && "1".equals(scoredouble)) {
            iv_double.setVisibility(View.VISIBLE);
        }
        // closes itself after two seconds
        new Handler().postDelayed(new DismissTask(this), 2000L);
    }
}

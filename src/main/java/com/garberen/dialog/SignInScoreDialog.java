/*
 * Shows the score from a sign-in score result, a hint line chosen by whether the server sent
 * advice, and a double-score badge, with a link to the score page and a close icon. The click
 * listeners are separate classes that reach this dialog through its package-private context and
 * dismiss it.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.score.SignInScoreBean;
import com.garberen.util.StringUtils;

public class SignInScoreDialog extends Dialog {
    Context context;
    private SignInScoreBean.ReturnDataBean data;

    public SignInScoreDialog(Context context, SignInScoreBean.ReturnDataBean data) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_score);
        ((TextView) findViewById(R.id.score_tx)).setText(this.data.getGetscore());
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_hint_hard);
        LinearLayout llHintEasy = (LinearLayout) findViewById(R.id.ll_hint_easy);
        TextView tv_hint_easy = (TextView) findViewById(R.id.tv_hint_easy);
        String advise = this.data.getAdvise();
        // A non-empty advise shows the easy hint with that text; otherwise the hard hint is shown
        // instead, so exactly one of the two is made visible here.
        if (StringUtils.isNotEmpty(advise)) {
            llHintEasy.setVisibility(View.VISIBLE);
            tv_hint_easy.setText(advise);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        TextView tv_score_hint2 = (TextView) findViewById(R.id.tv_score_hint2);
        ImageView iv_double = (ImageView) findViewById(R.id.iv_double);
        String scoredouble = this.data.getScoredouble();
        // When scoredouble is exactly "1" the badge appears and the second hint is set to the
        // fixed range text; otherwise that hint keeps its layout text.
        if (StringUtils.isNotEmpty(scoredouble) && "1".equals(scoredouble)) {
            iv_double.setVisibility(View.VISIBLE);
            tv_score_hint2.setText("2~20");
        }
        ((RelativeLayout) findViewById(R.id.my_score_rl)).setOnClickListener(new OpenMyScoreListener(this));
        ((ImageView) findViewById(R.id.close)).setOnClickListener(new DismissClickListener(this));
    }
}

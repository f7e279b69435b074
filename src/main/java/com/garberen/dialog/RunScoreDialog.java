/*
 * Shows the score won for a run, with a button that opens the record share page and a close icon;
 * both listeners receive this dialog and dismiss it. The score comes from
 * RunScoreBean.ReturnDataBean.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.score.RunScoreBean;

/**
 * 分数提示
 */
public class RunScoreDialog extends Dialog {

    Context context;
    /**
     * Package-visible so ShareRecordClickListener can read it, together with context, when
     * starting the share page.
     */
    HistoryItemEntity historyItem;
    private RunScoreBean.ReturnDataBean scoreData;

    public RunScoreDialog(Context context, RunScoreBean.ReturnDataBean scoreData, HistoryItemEntity historyItem) {
        super(context, R.style.CommonDialogTheme);
        this.context = context;
        this.scoreData = scoreData;
        this.historyItem = historyItem;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_dialog_layout);



        //设置分数
        TextView tip1 = findViewById(R.id.score_text);
        // Appending "" makes the argument a String, so the CharSequence overload of setText is
        // used.
        tip1.setText(scoreData.getWinscore() + "");


        //前往分享按钮点击 关闭窗口
        LinearLayout goldButton=(LinearLayout)findViewById(R.id.get_score);
        goldButton.setOnClickListener(new ShareRecordClickListener(this));

        //关闭按钮点击 关闭窗口
        ImageView closeButton = (ImageView) findViewById(R.id.score_close);
        closeButton.setOnClickListener(new RunScoreDialogCloseListener(this));
    }
}

/*
 * Shows a one-button dialog with a progress bar and message view; the button closes it and either
 * marks the download cancelled or, when exitOnClose is false, ends the app through ActivityStack
 * after reporting the process kill to the analytics agent.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.ActivityStack;
import com.garberen.util.AppState;
import com.umeng.analytics.MobclickAgent;

public class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so other code can update the bar and message without a dialog reference; each
     * onCreate overwrites them with the newest dialog's views, and they stay null until one is
     * created.
     */
    public static ProgressBar progressBar;
    public static TextView messageView;
    private Context context;
    private Activity activity;
    private int layoutId;
    private Button confirmButton;
    private boolean exitOnClose = true;

    public ExitDialog(Context context, boolean exitOnClose, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.exitOnClose = exitOnClose;
        this.activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_download_confirm:
                if (this.exitOnClose) {
                    dismiss();
                    AppState.downloadCancelled = true;
                } else {
                    dismiss();
                    MobclickAgent.onKillProcess(this.context);
                    ActivityStack.finishAllAndExit();
                }
            // With no return above, both branches fall into default, which only returns.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        this.confirmButton = (Button) findViewById(R.id.bt_download_confirm);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageView = (TextView) findViewById(R.id.message);
        this.confirmButton.setTextColor(-14774017);
        this.confirmButton.setOnClickListener(this);
    }
}

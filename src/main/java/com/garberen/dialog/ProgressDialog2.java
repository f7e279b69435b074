/*
 * Shows a progress bar with a message line that the caller updates through updateProgress.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.R;

public class ProgressDialog2 extends Dialog {
    private Context context;
    private int layoutId;
    private ProgressBar progressBar;
    private TextView messageView;

    public ProgressDialog2(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Only valid after onCreate, which runs on first show; before that both views are null.
     * ProgressBar clamps count to its range.
     */
    public void updateProgress(int count, String text) {
        this.progressBar.setProgress(count);
        this.messageView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId must contain views with ids progress_bar and message, or updateProgress will
        // fail.
        setContentView(this.layoutId);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.messageView = (TextView) findViewById(R.id.message);
    }
}

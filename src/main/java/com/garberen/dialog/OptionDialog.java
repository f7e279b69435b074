/*
 * Shows three tappable options and reports the chosen one to the caller's handler as a message
 * code before dismissing: record sends 24, forward 32 and scroll 25.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;
    private int layoutId;
    /**
     * Must not be null; each option calls it without a check.
     */
    private Handler callback;

    public OptionDialog(Context context, int theme, int layoutId, Handler callback) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.callback = callback;
    }

    /**
     * Only the three option views are wired to this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_option_tv:
                this.callback.sendEmptyMessage(24);
                dismiss();
                return;
            case R.id.forward_option_tv:
                this.callback.sendEmptyMessage(32);
                dismiss();
                return;
            case R.id.scroll_option_tv:
                this.callback.sendEmptyMessage(25);
                dismiss();
                return;
            // Clicks from any other view leave the dialog open.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        // Field order doesn't follow the codes: secondOption is the scroll view and thirdOption
        // the forward view, so match by view id, as onClick does.
        this.firstOption = (TextView) findViewById(R.id.record_option_tv);
        this.secondOption = (TextView) findViewById(R.id.scroll_option_tv);
        this.thirdOption = (TextView) findViewById(R.id.forward_option_tv);
        this.firstOption.setOnClickListener(this);
        this.secondOption.setOnClickListener(this);
        this.thirdOption.setOnClickListener(this);
    }
}

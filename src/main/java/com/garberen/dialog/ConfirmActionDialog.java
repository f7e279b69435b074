/*
 * Asks the user to confirm an action. Confirm closes the dialog and then sends empty message 53 to
 * the caller's Handler; cancel only closes it, so the Handler hears nothing. The context must be
 * an Activity because the constructor casts it.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.garberen.R;

/**
 * 确认操作对话框
 */
public class ConfirmActionDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private int layoutId;
    private Button confirmButton;
    private Button cancelButton;
    private Activity activity;
    private Handler handler;

    public ConfirmActionDialog(Context context, int theme, int layoutId, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        // Throws ClassCastException for a context that is not an Activity.
        this.activity = (Activity) context;
        this.handler=handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.confirm_action:
                dismiss();
                // sendEmptyMessage only queues the message; the Handler processes it later on its
                // own looper, not inside this click.
                handler.sendEmptyMessage(53);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        confirmButton = (Button) findViewById(R.id.confirm_action);
        cancelButton = (Button) findViewById(R.id.cancel_action);
        confirmButton.setTextColor(0xFF1E90FF);
        cancelButton.setTextColor(0xFF1E90FF);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }


}

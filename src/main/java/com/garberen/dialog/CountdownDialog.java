/*
 * Shows a dialog with a ten-second countdown that closes itself when it reaches zero unless the
 * user picks a button first. onCreate starts the count by sending message 1 to a CountdownHandler,
 * which rewrites the text and reschedules itself each second; the positive button also sends
 * message 2 to the caller's handler, and both buttons cancel the pending countdown message and
 * dismiss.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberen.R;

import java.lang.ref.WeakReference;

public class CountdownDialog extends Dialog implements View.OnClickListener {
    private Button negativeButton;
    private Button positiveButton;
    private TextView countdownText;
    private String countdownFormat;
    private CountdownHandler countdownHandler;
    private Handler handler;
    /**
     * Counts down by one per tick: the text shows 10, 9, …, 0, eleven updates, and the dialog
     * closes on the tick that shows 0, about ten seconds after the first.
     */
    private int secondsLeft = 10;
    Context context;
    Activity activity;
    int layoutId;
    /**
     * Static with a weak reference, so a pending delayed message doesn't keep the dialog
     * reachable; once the dialog is collected, messages are ignored.
     */
    private static class CountdownHandler extends Handler {
        WeakReference ref;

        public CountdownHandler(CountdownDialog mDialog) {
            this.ref = new WeakReference(mDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            CountdownDialog mDialog = (CountdownDialog) this.ref.get();
            if (mDialog != null) {
                switch (msg.what) {
                    case 1:
                        mDialog.countdownText.setText(String.format(mDialog.countdownFormat, new Object[]{Integer.valueOf(mDialog.secondsLeft)}));
                        if (mDialog.secondsLeft == 0) {
                            // At zero the dialog closes only while its activity is not finishing;
                            // otherwise the tick just returns, and no further message is scheduled
                            // either way.
                            if (mDialog.activity != null && !mDialog.activity.isFinishing()) {
                                mDialog.countdownHandler.removeCallbacksAndMessages(null);
                                mDialog.dismiss();
                                return;
                            }
                            return;
                        }
                        mDialog.secondsLeft--;
                        mDialog.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public CountdownDialog(Context context, int theme, int layoutId, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.handler = handler;
        // The cast throws ClassCastException unless the context is an Activity; onCreate reads the
        // countdown text format from its resources.
        this.activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_positive:
                this.handler.sendEmptyMessage(2);
                // falls through to stop the countdown and close
            case R.id.bt_negative:
                this.countdownHandler.removeCallbacksAndMessages(null);
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        this.countdownHandler = new CountdownHandler(this);
        this.countdownText = (TextView) findViewById(R.id.countdown_tv);
        // The format string must take one integer argument, filled with secondsLeft here and on
        // every tick.
        this.countdownFormat = this.activity.getResources().getString(R.string.isOpenMap);
        this.countdownText.setText(String.format(this.countdownFormat, new Object[]{Integer.valueOf(this.secondsLeft)}));
        this.positiveButton = (Button) findViewById(R.id.bt_positive);
        this.negativeButton = (Button) findViewById(R.id.bt_negative);
        this.positiveButton.setTextColor(-14774017);
        this.negativeButton.setTextColor(-14774017);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        this.countdownHandler.sendEmptyMessage(1);
    }
}

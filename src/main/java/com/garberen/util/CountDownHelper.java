package com.garberen.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while it runs the button shows the seconds left and cannot be tapped again; at
 * the end it shows its own text again.
 */
public class CountDownHelper {

    private final TextView button;
    private final CharSequence text;
    private final CountDownTimer timer;

    public CountDownHelper(Activity activity, long total, long step, TextView button) {
        this.button = button;
        this.text = button.getText();
        this.timer = new CountDownTimer(total, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.button.setText(text);
                CountDownHelper.this.button.setClickable(true);
            }
        };
    }

    public void start() {
        button.setClickable(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}

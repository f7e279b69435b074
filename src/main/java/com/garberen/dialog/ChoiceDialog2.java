/*
 * Shows a two-choice dialog with a fixed theme and layout; FirstOptionListener and
 * SecondOptionListener send codes 4 and 5 to the callback handler and then dismiss.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.garberen.R;

public class ChoiceDialog2 extends Dialog {
    Handler callback;

    public ChoiceDialog2(Context context, Handler callback) {
        super(context, R.style.CustomDialogTheme2);
        // The callback must not be null: both listeners call it without a check.
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice2);
        ((Button) findViewById(R.id.bt_pick)).setOnClickListener(new FirstOptionListener(this));
        ((Button) findViewById(R.id.bt_take)).setOnClickListener(new SecondOptionListener(this));
    }
}

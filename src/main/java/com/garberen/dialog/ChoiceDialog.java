/*
 * Two-button dialog that reports the choice to a caller's Handler: the sign button sends message
 * what 1, the exit button sends what 2, and either one then closes the dialog. The layout comes
 * from the caller and is set in onCreate.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.garberen.R;

/**
 * 选择对话框
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutId;
    private Button firstButton;
    private Button secondButton;
    private Handler handler;


    public ChoiceDialog(Context context, int theme, int layoutId, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign:
                // Only an empty message carrying a what code is sent; the caller's Handler decides
                // what each code means.
                handler.sendEmptyMessage(1);
                dismiss();
                break;
            case R.id.exit:
                handler.sendEmptyMessage(2);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold buttons with the ids sign and exit.
        setContentView(layoutId);
        firstButton = (Button) findViewById(R.id.sign);
        secondButton = (Button) findViewById(R.id.exit);
        firstButton.setTextColor(0xFF1E90FF);
        secondButton.setTextColor(0xFF1E90FF);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }


}

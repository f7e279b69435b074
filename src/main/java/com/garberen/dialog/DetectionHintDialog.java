/*
 * Two-button dialog that answers through the caller's Handler: the sure button sends what 4, the
 * no button sends what 5, and both then dismiss the dialog. The layout is supplied by the caller.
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
 * 检测提示对话框
 */
public class DetectionHintDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutId;
    private String tipText = "* 检测时，双脚请勿离开称重踏板，双手紧握金属板，保持手掌与金属板最大面积接触 /n* 皮肤干燥或金属片有油污汗渍会造成体测无法完成，请尝试洗手并清洁金属片后重试";
    private Button firstButton;
    private Button secondButton;
    private Handler handler;


    public DetectionHintDialog(Context context, int theme, int layoutId, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Both branches send before dismissing; the message is only queued, so it is
                // handled after the click returns.
                handler.sendEmptyMessage(4);
                dismiss();
                break;
            case R.id.no:
                handler.sendEmptyMessage(5);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs here, the button text colors are left as the layout defines
        // them.
        setContentView(layoutId);
        firstButton = (Button) findViewById(R.id.sure);
        secondButton = (Button) findViewById(R.id.no);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);


    }


}

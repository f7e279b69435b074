/*
 * Configurable message dialog whose title, subtitle, button labels, left-button visibility and
 * right-button behaviour all come from the constructor. onCreate applies them to the caller's
 * layout; a null or empty subtitle or button text keeps the layout's own text. The left button
 * only closes the dialog, while the right button sends what 3 to the Handler, if one was given,
 * and closes only when dismissOnRightClick is true.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberen.R;

/**
 * 消息对话框
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutId;
    private String leftButtonText = "";
    private String rightButtonText = "";
    private String subtitleText = "";
    private String titleText;
    private Button rightButton;
    private Button leftButton;
    private TextView subtitleView;
    private TextView titleView;
    private boolean showLeftButton;
    /**
     * When false, a right-button click keeps the dialog open; closing it is then up to the
     * Handler's owner or the left button.
     */
    private boolean dismissOnRightClick;
    private Handler handler;


    public MessageDialog(Context context, int theme, int layoutId, String titleText, String subtitleText,
                         boolean showLeftButton, String leftButtonText, String rightButtonText, boolean dismissOnRightClick, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.showLeftButton = showLeftButton;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.dismissOnRightClick = dismissOnRightClick;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_message_cancel:
                dismiss();
                break;
            case R.id.bt_message_ok:
                // A null Handler is allowed: the click then sends nothing and only closes the
                // dialog when dismissOnRightClick is set.
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
                if (dismissOnRightClick) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        leftButton = (Button) findViewById(R.id.bt_message_cancel);
        rightButton = (Button) findViewById(R.id.bt_message_ok);
        subtitleView = (TextView) findViewById(R.id.tv_message_subtext);
        titleView = (TextView) findViewById(R.id.tv_message_title);
        // The title is set without the null and empty check used for the other texts.
        titleView.setText(titleText);
        leftButton.setTextColor(0xFF1E90FF);
        rightButton.setTextColor(0xFF1E90FF);
        // Both null and "" leave the label from the layout.
        if (leftButtonText != null && !leftButtonText.equals("")) {
            leftButton.setText(leftButtonText);
        }
        if (rightButtonText != null && !rightButtonText.equals("")) {
            rightButton.setText(rightButtonText);
        }

        if (subtitleText != null && !subtitleText.equals("")) {
            subtitleView.setText(subtitleText);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        if (!showLeftButton) {
            leftButton.setVisibility(View.GONE);
        }
    }


}

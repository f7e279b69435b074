/*
 * Shows a titled message with an OK button and an optional close icon. OK sends code 3 to the
 * callback when one is given and dismisses; the close icon dismisses and clears the application's
 * upgradeDialogShown flag. Text and visibility are applied in onCreate, so they take effect when
 * the dialog is first shown.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseApplication;

public class MessageDialog2 extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private Button confirmButton;
    private TextView messageView;
    private ImageView closeView;
    private int layoutId;
    private String title;
    private String message;
    private Handler callback;
    private boolean showClose;

    /**
     * callback may be null; the OK button then only dismisses.
     */
    public MessageDialog2(Context context, int theme, int layoutId, String title, String message, boolean showClose, Handler callback) {
        super(context, theme);
        this.layoutId = layoutId;
        this.message = message;
        this.title = title;
        this.showClose = showClose;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                // Only the close icon clears upgradeDialogShown, and confirming leaves it unchanged.
                BaseApplication.getInstance().upgradeDialogShown = false;
                return;
            case R.id.bt_ok:
                if (this.callback != null) {
                    this.callback.sendEmptyMessage(3);
                }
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
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.message_tv);
        this.closeView = (ImageView) findViewById(R.id.close_iv);
        this.confirmButton = (Button) findViewById(R.id.bt_ok);
        // title and message are set even when null or empty, unlike ConfirmDialog, so the layout's
        // default text is always replaced.
        this.titleView.setText(this.title);
        this.messageView.setText(this.message);
        this.closeView.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // With showClose false the icon is GONE and takes no layout space, so the only branch of
        // onClick that clears upgradeDialogShown can't be reached.
        if (!this.showClose) {
            this.closeView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a confirm/cancel dialog whose title, message and button labels come from the caller, and
 * which reports the choice either to a Handler, as message code 7 for cancel and 8 for confirm, or
 * to a ConfirmListener. Each constructor sets only one of the two, and onClick checks each for
 * null, so the unset one is skipped. Both buttons dismiss the dialog after reporting.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.callback.ConfirmListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private LinearLayout buttonBar;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private int layoutId;
    /**
     * These defaults are replaced by whatever the constructor passes, null included; onCreate
     * treats null and empty alike.
     */
    private String confirmText = "";
    private String cancelText = "";
    private String message = "";
    private String title = "";
    private Handler callback;
    private ConfirmListener listener;

    /**
     * Used when the caller wants the choice as a handler message; listener stays null.
     */
    public ConfirmDialog(Context context, int theme, int layoutId, String message, String title, String confirmText, String cancelText, Handler callback) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.message = message;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    /**
     * Used when the caller wants direct callbacks; callback stays null.
     */
    public ConfirmDialog(Context context, int theme, int layoutId, String message, String title, String confirmText, String cancelText, ConfirmListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.message = message;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                // The handler only queues message 7 to be handled later, while the listener runs
                // synchronously here, before dismiss.
                if (this.callback != null) {
                    this.callback.sendEmptyMessage(7);
                }
                if (this.listener != null) {
                    this.listener.cancel();
                }
                dismiss();
                return;
            case R.id.bt_confirm:
                if (this.callback != null) {
                    this.callback.sendEmptyMessage(8);
                }
                if (this.listener != null) {
                    this.listener.confirm();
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
        this.buttonBar = (LinearLayout) findViewById(R.id.button_bar);
        this.contentView = (TextView) findViewById(R.id.content);
        this.cancelButton = (Button) findViewById(R.id.bt_cancel);
        this.confirmButton = (Button) findViewById(R.id.bt_confirm);
        // An empty or null text keeps whatever the layout defines for that view, so callers pass
        // an empty string to use the layout default.
        if (!(this.title == null || this.title.equals(""))) {
            this.titleView.setText(this.title);
        }
        if (!(this.message == null || this.message.equals(""))) {
            this.contentView.setText(this.message);
        }
        if (!(this.confirmText == null || this.confirmText.equals(""))) {
            this.confirmButton.setText(this.confirmText);
        }
        if (!(this.cancelText == null || this.cancelText.equals(""))) {
            this.cancelButton.setText(this.cancelText);
        }
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }
}

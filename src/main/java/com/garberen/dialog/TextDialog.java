/*
 * Shows a single text line whose content is set by setMessage; the view is inflated in the
 * constructor, so setMessage works before the dialog is shown.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

public class TextDialog extends Dialog {
    private TextView messageView;
    private Context context;

    public TextDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's layout parameters from the XML;
        // setContentView(View) then gives it match-parent size.
        View v = LayoutInflater.from(this.context).inflate(R.layout.dialog_text, null);
        this.messageView = (TextView) v.findViewById(R.id.text_tv);
        setContentView(v);
    }

    public void setMessage(String message) {
        if (this.messageView != null) {
            // The text view is made visible on each call, so a layout that starts it hidden still
            // shows the message.
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows a fixed-layout dialog whose OK text view closes it through DismissListener; it takes no
 * content from the caller.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garberen.R;

public class SimpleDialog extends Dialog {
    private Context context;

    public SimpleDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and theme are fixed, and no text is set from code.
        setContentView(R.layout.dialog_simple);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new DismissListener(this));
    }
}

/*
 * Bottom sheet holding a horizontal ruler for picking a decimal value. onCreate sets the title,
 * starts the ruler at defaultValue, and wires three helpers that share this dialog.
 * RulerScrollListener writes each scrolled value and its label, RulerConfirmListener reports value
 * and closes, and CancelOnClickListener just closes.
 */
package com.garberen.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.rulerview.HorizontalRuler;

public class RulerDialog extends Dialog {

    OnRulerValueListener listener;
    /**
     * Ruler scale divided by 10, written on scroll and read on confirm.
     */
    float value;
    private String title;
    private float defaultValue;
    private Context context;

    public interface OnRulerValueListener {
        void onValueSelected(float value);
    }

    public RulerDialog(Context context, float defaultValue, String title) {
        super(context, R.style.dialog);
        // The context must be an Activity; any other context throws ClassCastException.
        setOwnerActivity((Activity) context);
        this.context = context;
        this.defaultValue = defaultValue;
        this.title = title;
    }

    public void setOnRulerValueListener(OnRulerValueListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ruler);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.calendar_pop_window_anim;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        ((TextView) findViewById(R.id.title)).setText(title);
        TextView cancel = findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new CancelOnClickListener(this));
        TextView confirm = findViewById(R.id.dialog_confirm);
        confirm.setOnClickListener(new RulerConfirmListener(this));

        final TextView valueTV = findViewById(R.id.pace);
        HorizontalRuler scaleRuler = findViewById(R.id.scale_ruler);
        // The ruler starts at defaultValue, but value itself changes only when the ruler reports a
        // scroll.
        scaleRuler.setDefaultNum(defaultValue);
        scaleRuler.setOnScrollListener(new RulerScrollListener(this, valueTV));
    }

}

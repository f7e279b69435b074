/*
 * Popup with two tappable text views whose taps go to an OnTwoButtonListener and then dismiss the
 * popup. bind wires the views with ids gender_male and gender_female to the first and second
 * callbacks. getLayout names the layout that holds them. setOnTwoButtonListener must be called
 * before either view is tapped.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;

public class TwoButtonDialog extends BasePopupWindow {

    OnTwoButtonListener listener;

    @Override
    public void bind(Context context, View target) {
        TextView firstBtn = target.findViewById(R.id.gender_male);
        firstBtn.setOnClickListener(new FirstButtonClickListener(this));
        TextView secButn = target.findViewById(R.id.gender_female);
        secButn.setOnClickListener(new SecondButtonClickListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.popup_window_two_button;
    }

    public TwoButtonDialog(Context context, View anchor) {
        super(context, anchor);
    }

    public interface OnTwoButtonListener {
        void onFirstClick();
        void onSecondClick();
    }

    public void setOnTwoButtonListener(OnTwoButtonListener listener) {
        this.listener = listener;
    }
}

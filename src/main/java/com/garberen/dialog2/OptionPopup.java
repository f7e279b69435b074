/*
 * Drop-down popup, one third of the screen wide, offering up to three text options. The
 * constructor makes as many rows visible as optionNumber asks for and labels all three rows. Each
 * row gets a handler that reports 97, 98 or 99 to the OnOptionSelectedListener and then closes the
 * popup. toggle shows the popup below an anchor, or hides it if it is already showing.
 */
package com.garberen.dialog2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.DensityUtil;

public class OptionPopup extends PopupWindow {
    OnOptionSelectedListener listener;

    public OptionPopup(Activity context, String text1, String text2, String text3, int optionNumber) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_more_option, null);
        // DensityUtil is initialised before it is asked for the screen width.
        DensityUtil.init();
        int screenWidth = DensityUtil.getScreenWidth();

        setContentView(view);
        // Integer division: a 1080 px wide screen gives a 360 px popup.
        setWidth(screenWidth / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.Animation_Popup2);

        TextView tvOption1 = (TextView) view.findViewById(R.id.tv_option_one);
        TextView tvOption2 = (TextView) view.findViewById(R.id.tv_option_two);
        TextView tvOption3 = (TextView) view.findViewById(R.id.tv_option_three);

        View divider1 = view.findViewById(R.id.divider_1);
        View divider2 = view.findViewById(R.id.divider_2);

        // Only values 1 to 3 change visibility; any other number leaves rows and dividers as the
        // layout inflated them.
        if (optionNumber == 1) {
            tvOption1.setVisibility(View.VISIBLE);
        } else if (optionNumber == 2) {
            tvOption1.setVisibility(View.VISIBLE);
            tvOption2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else if (optionNumber == 3) {
            tvOption1.setVisibility(View.VISIBLE);
            tvOption2.setVisibility(View.VISIBLE);
            tvOption3.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }

        // Texts and listeners are set on all three rows whatever optionNumber is, so hidden rows
        // still carry text.
        tvOption1.setText(text1);
        tvOption1.setOnClickListener(new OptionOneClickListener(this));

        tvOption2.setText(text2);
        tvOption2.setOnClickListener(new OptionTwoClickListener(this));

        tvOption3.setText(text3);
        tvOption3.setOnClickListener(new OptionThreeClickListener(this));
    }

    /**
     * 控制窗口的显示或隐藏，并指定显示位置
     *
     * @param parent
     */
    public void toggle(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }
}

/*
 * Builds and shows a full-screen popup sheet with three buttons and returns the shown PopupWindow.
 * Callers chain optional button texts and listeners onto ActionSheetBuilder and then call show().
 * show() inflates the layout, shows it at the bottom of the anchor's window, and then finds each
 * view. It attaches to the root area and to each button a click listener built from the builder
 * and the popup. The outer abstract class adds nothing to PopupWindow beyond holding the builder.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garberen.R;

public abstract class ActionSheet extends PopupWindow{
    /**
     * Holds the context used for inflating, the anchor whose window hosts the popup, and the
     * optional button texts; every setter returns the builder so calls can chain.
     */
    public static class ActionSheetBuilder {

        private Context context;
        private View anchor;
        private CharSequence text1;
        private CharSequence text2;
        private CharSequence text3;

        /**
         * Package-private, so code in this package that receives the builder can read them; each
         * stays null until its setter is called.
         */
        View.OnClickListener firstListener;
        View.OnClickListener secondListener;
        View.OnClickListener thirdListener;

        public ActionSheetBuilder(Context context,View anchor){
            this.context = context;
            this.anchor = anchor;
        }

        /**
         * Each call inflates a fresh content view and creates a new PopupWindow, so two calls show
         * two separate sheets; the returned window is the handle for dismissing this one.
         */
        public PopupWindow show(){
            PopupWindow popupWindow = new PopupWindow();
            View contentView = View.inflate(context, R.layout.activity_sheet, null);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            int animResourceId = R.style.ActionSheetPopupAnim;
            popupWindow.setAnimationStyle(animResourceId);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(contentView);
            // The anchor only supplies the window the popup attaches to; with Gravity.BOTTOM and
            // zero offsets the sheet sits at the bottom of that window.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            popupWindow.update();

            // Taps on the root area outside the buttons go to a DismissClickListener built with
            // this builder and the popup.
            LinearLayout root = contentView.findViewById(R.id.action_sheet_root);
            root.setOnClickListener(new DismissClickListener(this, popupWindow));

            Button confirmButton = contentView.findViewById(R.id.action_sheet_confirm);
            // A null or empty text leaves the label from the layout in place; the same rule
            // applies to the other two buttons.
            if (!TextUtils.isEmpty(text1))
                confirmButton.setText(text1);
            confirmButton.setOnClickListener(new PopupConfirmClickListener(this, popupWindow));

            Button cancelButton = contentView.findViewById(R.id.action_sheet_cancel);
            if (!TextUtils.isEmpty(text2))
                cancelButton.setText(text2);
            cancelButton.setOnClickListener(new PopupCancelClickListener(this, popupWindow));

            Button extraButton = contentView.findViewById(R.id.action_sheet_extra);
            if (!TextUtils.isEmpty(text3))
                extraButton.setText(text3);
            extraButton.setOnClickListener(new PopupExtraClickListener(this, popupWindow));

            return popupWindow;
        }

        public ActionSheetBuilder setText1(CharSequence text1){
            this.text1 = text1;
            return this;
        }

        public ActionSheetBuilder setText2(CharSequence text2){
            this.text2 = text2;
            return this;
        }

        public ActionSheetBuilder setText3(CharSequence text3){
            this.text3 = text3;
            return this;
        }



        public ActionSheetBuilder setFirstListener(View.OnClickListener listener){
            this.firstListener = listener;
            return this;
        }

        public ActionSheetBuilder setSecondListener(View.OnClickListener listener){
            this.secondListener = listener;
            return this;
        }
    }
}

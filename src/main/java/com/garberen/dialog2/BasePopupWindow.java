/*
 * Inflates a layout chosen by the subclass into an internal full-screen PopupWindow and shows it
 * at the bottom of the anchor's window. It then hands the content view to bind so the subclass can
 * wire it up. The window on screen is the popupWindow field, not this object, so dismissPopup is
 * how it is closed.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garberen.R;
import com.garberen.base.LayoutBinder;

public abstract class BasePopupWindow extends PopupWindow implements LayoutBinder {

    protected PopupWindow popupWindow = new PopupWindow();

    /**
     * getLayout and bind run inside this constructor, before a subclass's own field initializers,
     * so they cannot rely on subclass fields set there.
     */
    public BasePopupWindow(Context context, View anchor){
        View contentView = LayoutInflater.from(context).inflate(getLayout(), null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        int animResourceId = R.style.ActionSheetPopupAnim;
        popupWindow.setAnimationStyle(animResourceId);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        bind(context,contentView);
    }

    public void dismissPopup(){
        popupWindow.dismiss();
    }
}

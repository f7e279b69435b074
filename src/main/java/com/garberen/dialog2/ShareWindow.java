/*
 * Full-screen sharing popup that appears as soon as it is constructed, with four buttons and a
 * clickable outer area. The constructor shows it at the bottom of parent. It then passes the share
 * text to the open, create-plan and copy handlers, and passes the window itself to the cancel and
 * outside handlers. context must be an Activity, because it is cast to one.
 */
package com.garberen.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garberen.R;

@SuppressWarnings("deprecation")
public class ShareWindow extends PopupWindow {

    Activity activity;
    /**
     * Static, so a single value is shared by every ShareWindow instance.
     */
    public static String shareText;
    Context context;
    Intent intent = null;
    LinearLayout outsideLayout;
    String text;

    public ShareWindow(Context context, View parent, String shareMsgText, String dst) {
        this.context = context;
        text = shareMsgText;
        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;

        View view = View.inflate(context, R.layout.share_text_window, null);

        // FILL_PARENT has the same value as MATCH_PARENT, so the window spans the full width and
        // height.
        int screeenWidth = android.view.WindowManager.LayoutParams.FILL_PARENT;
        setWidth(screeenWidth);
        setHeight(android.view.WindowManager.LayoutParams.FILL_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Animation_Dialog2);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(view);

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button btnOpenHis = (Button) view.findViewById(R.id.btn_share_open_his);
        Button btnCreatePlan = (Button) view.findViewById(R.id.btn_share_create_plan);
        Button btnCopyText = (Button) view.findViewById(R.id.btn_share_copy);
        Button btnCancel = (Button) view.findViewById(R.id.btn_share_cancel);
        outsideLayout = (LinearLayout) view.findViewById(R.id.llyt_outside);

        // Each handler receives this window; the button handlers also receive the share text given
        // to the constructor.
        outsideLayout.setOnClickListener(new ShareWindowOutsideListener(this));
        btnOpenHis.setOnClickListener(new OpenPlanDetailClickListener(this, shareMsgText));
        btnCreatePlan.setOnClickListener(new CreatePlanClickListener(this, shareMsgText, context));
        btnCopyText.setOnClickListener(new CopyTextClickListener(this, shareMsgText));
        btnCancel.setOnClickListener(new ShareWindowCancelListener(this));
    }

}

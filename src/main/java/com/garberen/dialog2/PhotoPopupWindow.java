/*
 * Full-screen popup offering camera, gallery and cancel choices for getting a photo. The
 * constructor inflates the layout, shows the popup at the bottom of the anchor's window, and
 * attaches listeners that all hold this object. The camera and gallery paths store their intent in
 * pendingIntent, launch it through activity, and dismiss the popup.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garberen.R;
import com.garberen.base.BaseActivity;

public class PhotoPopupWindow extends PopupWindow {
    Context context;
    BaseActivity activity;
    LinearLayout menuLayout;
    /**
     * Last intent launched from the popup; null until the camera or gallery path runs.
     */
    Intent pendingIntent = null;

    public PhotoPopupWindow(Context context, View anchor, String imagePath) {
        this.context = context;
        // The context must be a BaseActivity, or a ClassCastException is thrown. The permission
        // check and result launches go through this reference.
        activity = (BaseActivity) context;
        View contentView = View.inflate(context, R.layout.popup_window_photo, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popWinAnimStyle);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        // Shown before listeners are attached, so constructing the object displays it at once.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        update();
        Button cameraButton = contentView
                .findViewById(R.id.item_photo_camera);
        Button galleryButton = contentView
                .findViewById(R.id.item_photo_pic);
        Button cancelButton = contentView
                .findViewById(R.id.item_cancel);
        menuLayout = contentView
                .findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(new DismissOnClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this, imagePath, context));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        cancelButton.setOnClickListener(new PhotoCancelClickListener(this));
    }
}

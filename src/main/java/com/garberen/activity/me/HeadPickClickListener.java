/*
 * Starts avatar picking on the sign-up step. The result is named "head.png" under the app's images
 * storage folder and is shown in the avatar image view.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.util.PathUtil;

class HeadPickClickListener implements View.OnClickListener {
    HeadPickClickListener(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        String fileName = "head.png";
        String savePath = PathUtil.getStoragePath("images") + "/"+fileName;
        activity.pickAvatar(activity.getActivity2(), activity.avatarImage, fileName, savePath);
    }

    final LoginHeadNameActivity activity;
}

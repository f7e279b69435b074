/*
 * Handles the two buttons of the group web screen's share dialog. The first shares a WeChat mini
 * program page tagged with the current username. The second shares a captured image to WeChat
 * Moments. Both report to the host's shareListener.
 */
package com.garberen.activity.group;

import com.garberen.api.FocusApi;
import com.garberen.dialog2.TwoButtonDialog;
import com.garberen.util.ApiUrls;
import com.garberen.util.DialogHelper;
import com.garberen.util.ShareHelper;
import com.garberen.util.StringUtils;

class GroupWebShareListener implements TwoButtonDialog.OnTwoButtonListener {
    final GroupWebActivity host;

    GroupWebShareListener(GroupWebActivity holder) {
        this.host = holder;
    }

    public void onFirstClick() {
        new ShareHelper(this.host.getActivity2()).shareWechatMiniProgram(
                this.host.getActivity2(),
                "示例商店", "http://app.example",
                "pages/index/index?scene=" + FocusApi.getPerson().getUsername(), "YOUR_MINIPROGRAM_ORIGINAL_ID",
                ApiUrls.miniProgramType, "http://image.app.example/doc/share_xcx.jpg",
                this.host.shareListener);
    }

    public void onSecondClick() {
        // loaded becomes true only after QrCodeImageTarget draws the QR image. Until then the data
        // is requested again and the user is asked to retry.
        if (this.host.loaded) {
            this.host.captureShareImage();
            // An empty path ends the click without sharing or any message.
            if (StringUtils.isNotEmpty(this.host.shareImagePath)) {
                new ShareHelper(this.host.getActivity2()).shareToWechatMoments("", "",
                        this.host.shareImagePath, "", true, this.host.shareListener);
                return;
            }
            return;
        }

        this.host.requestMiniAndRunTimes();
        DialogHelper.showAlertDialog(this.host.getActivity2(), "获取小程序图片失败，请重新获取");
    }
}

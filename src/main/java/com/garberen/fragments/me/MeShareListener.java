/*
 * Handles the two buttons of MeFragment's share dialog. The first shares a WeChat mini program
 * whose page path carries the current user's username. The second saves the fragment's share image
 * and sends it to WeChat Moments, but only once the QR code has loaded. Both report their outcome
 * through the fragment's shareListener.
 */
package com.garberen.fragments.me;

import com.garberen.api.FocusApi;
import com.garberen.dialog2.TwoButtonDialog;
import com.garberen.util.ApiUrls;
import com.garberen.util.DialogHelper;
import com.garberen.util.ShareHelper;
import com.garberen.util.StringUtils;

class MeShareListener implements TwoButtonDialog.OnTwoButtonListener{
    final MeFragment fragment;

    MeShareListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstClick() {//分享小程序
        ShareHelper shareHelper = new ShareHelper(fragment.getActivity());
        // The username becomes the scene parameter; for example, username abc gives
        // pages/index/index?scene=abc.
        String url = "pages/index/index?scene=" + FocusApi.getPerson().getUsername();

        shareHelper.shareWechatMiniProgram(fragment.getActivity(), "示例店铺",
                "http://shop.example", url, "YOUR_MINI_PROGRAM_ID",
                ApiUrls.miniProgramType, "http://image.shop.example/doc/share_xcx.jpg", fragment.shareListener);
    }

    @Override
    public void onSecondClick() {//生成小程序二维码，分享到朋友圈
        // qrCodeLoaded is set true only once QrCodeTarget has loaded the QR image. Otherwise the
        // QR data is fetched again and the user is asked to retry.
        if (fragment.qrCodeLoaded) {
            // The image is saved before sharePath is read. If the path is still empty afterwards,
            // the share is skipped with no message.
            fragment.saveShareImage();
            if (StringUtils.isNotEmpty(fragment.sharePath)) {
                ShareHelper shareHelper = new ShareHelper(fragment.getActivity());
                shareHelper.shareToWechatMoments("", "", fragment.sharePath, "",
                        true, fragment.shareListener);
            }
        } else {
            fragment.loadMiniAndRunTimes();
            DialogHelper.showAlertDialog(fragment.getActivity(), "获取小程序图片失败，请重新获取");
        }
    }
}

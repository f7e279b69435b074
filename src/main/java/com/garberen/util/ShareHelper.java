/*
 * Shares content to social platforms through ShareSDK. The constructor initializes MobSDK, and
 * each share method fills a Platform.ShareParams, looks up the target Platform by name, attaches
 * the caller's PlatformActionListener and calls share. Results arrive asynchronously through that
 * listener, not as return values. shareToWechat and shareToWechatMoments build the same parameters
 * and differ only in the platform they look up.
 */
package com.garberen.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 第三方平台分享
 */
public class ShareHelper {

    public ShareHelper(Context context) {
        // Building a ShareHelper is what initializes the SDK, so construct one before calling any
        // of its share methods.
        com.mob.MobSDK.init(context);
    }

    /**
     * 分享到微信小程序
     * @param context
     * @param title             标题
     * @param url               网页地址
     * @param path              小程序页面路径
     * @param userName          小程序原始id
     * @param miniProgramType   小程序版本
     * @param imagePath         图片地址
     * @param listener          分享结果回调
     */
    public void shareWechatMiniProgram(Context context, String title, String url, String path, String userName, int miniProgramType, String imagePath, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(11); // 小程序分享类型
        sp.setTitle(title);
        sp.setUrl(url);
        // The mini-program fields are the page path, the mini-program's user name and its type,
        // and a share ticket is requested alongside them.
        sp.setWxPath(path);
        sp.setWxUserName(userName);
        sp.setWxMiniProgramType(miniProgramType);
        sp.setWxWithShareTicket(true);
        sp.setImageUrl(imagePath);

        // Mini-program shares go through the ordinary Wechat session platform, not WechatMoments.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        platform.share(sp);
    }
    /**
     * 分享到微博
     */
    public void shareToWeibo(String text,String imagePath, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo receives only the text and a local image path, with no title or link.
        sp.setText(text);
        sp.setImagePath(imagePath);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        weibo.share(sp);
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(String title,String myShareText, String imagePath, String contentUrl, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // QQ carries the link as the title URL, whereas the WeChat methods pass it through setUrl.
        sp.setTitleUrl(contentUrl); // 标题的超链接
        sp.setText(myShareText);
        sp.setImagePath(imagePath);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        qq.share(sp);
    }

    /**
     * 分享到微信
     */
    public void shareToWechat(String title,String myShareText, String imagePath, String contentUrl, boolean isImage, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // isImage true selects an image share of imagePath, and false a web-page share of
        // contentUrl that carries the title, text and image.
        sp.setShareType(isImage ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(myShareText);
        sp.setImagePath(imagePath);
        sp.setUrl(contentUrl);
        Platform wxSession = ShareSDK.getPlatform(Wechat.NAME);
        wxSession.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        wxSession.share(sp);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToWechatMoments(String title,String myShareText, String imagePath, String contentUrl, boolean isImage, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(isImage ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(myShareText);
        sp.setImagePath(imagePath);
        sp.setUrl(contentUrl);
        // The parameters match shareToWechat; only this platform lookup is different.
        Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wxMoments.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        wxMoments.share(sp);
    }


}

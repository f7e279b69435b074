/*
 * Shows one workout's figures from a StatShareModel passed in the intent and shares a watermarked
 * capture of the screen to one of five ShareSDK platforms. The first icon click hides the option
 * row and captures the window's drawing cache. It then stamps a watermark, saves the result as a
 * JPEG in the share cache and stores it as image-type ShareParams. Later clicks reuse that capture
 * while screenshot is non-null. Each shareTo method copies fields from those params into a fresh
 * ShareParams for its platform, and callbacks post what codes 1 to 3 to handleMessage for a toast.
 */
package com.garberen.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.ShareModel;
import com.garberen.bean.StatShareModel;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.CircularImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;

public class ShareStatActivity extends BaseActivity implements
        View.OnClickListener, PlatformActionListener, Handler.Callback {

    /**
     * onClick hides the back button and option row before capture, and captureScreenshot shows
     * them again afterwards. shareIcon does the opposite.
     */
    private LinearLayout backLayout, shareOptionsLayout;
    private ImageView shareIcon, wechatIcon, wechatMomentsIcon, qzoneIcon,
            weiboIcon, qqIcon;
    private TextView nicknameText, distanceText, paceText, stepsText;
    private TextView minutesText, secondsText, titleText, sportCountText;
    private CircularImageView avatarView;

    /**
     * Read from the "runningData" extra in onCreate, and fillViews needs it non-null.
     */
    private StatShareModel statData;

    private String shareTitle, shareText;
    /**
     * Set by setShareModel from captureScreenshot. Every shareTo method reads it, so a capture
     * must have run first.
     */
    private Platform.ShareParams shareParams;

    /**
     * Static path of the saved capture, or null after a failed save.
     */
    public static String screenshotPath;
    private File screenshotFile;

    private String languageSetting;
    private Locale locale;
    private String languageCode;

    /**
     * Null until the first capture, and onClick uses null to decide whether to capture.
     */
    private Bitmap screenshot = null;

    /**
     * Draws the source onto a new ARGB_8888 bitmap of the same size, so the result has its own
     * pixels. The logo is centred horizontally, shifted 2 px left, with its top two logo heights
     * above the bottom. For a 1080x1920 source and a 200x60 logo, it lands at x = 540 - 100 - 2 =
     * 438 and y = 1920 - 120 = 1800.
     */
    public static Bitmap overlayWatermark(Bitmap bitmap, Bitmap logo) {
        // A null source gives null, and a null logo gives a plain copy.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        Paint paint = new Paint();

        if (logo != null) {
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            paint.setAlpha(255);
            canvas.drawBitmap(logo, width / 2 - logoWidth / 2 - 2, height - logoHeight * 2, paint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();
        return newBitmap;
    }

    /**
     * The parameter shadows the field, and the file is written from the argument.
     */
    private void saveScreenshot(Bitmap screenshot) {

        try {
            screenshotPath = ResHelper.getCachePath(this, null) + "stat_share"
                    + ".jpg";
            screenshotFile = new File(screenshotPath);

            FileOutputStream fileOutputStream;

            Log.i("ShareStat", "截取屏幕保存");

            // An existing file is deleted and recreated, so each save replaces the previous
            // capture. JPEG quality 100 asks for the highest quality.
            if (!screenshotFile.exists()) {
                screenshotFile.createNewFile();
                fileOutputStream = new FileOutputStream(screenshotFile);
                screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } else {
                screenshotFile.delete();
                screenshotFile.createNewFile();
                fileOutputStream = new FileOutputStream(screenshotFile);
                screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            fileOutputStream.close();

        } catch (Throwable t) {
            // Any failure, including a null bitmap, sets the static path to null, and
            // captureScreenshot then passes that null on as the image path.
            t.printStackTrace();
            screenshotPath = null;
        }
    }

    /**
     * QQ gets an image-only share of the saved capture path.
     */
    private void shareToQQ() {
        Platform.ShareParams sparamsQzone = new Platform.ShareParams();
        sparamsQzone.setShareType(Platform.SHARE_IMAGE);
        sparamsQzone.setImagePath(shareParams.getImagePath());

        Platform qq = ShareSDK.getPlatform("QQ");
        qq.setPlatformActionListener(this);
        qq.share(sparamsQzone);
    }

    /**
     * QZone gets the title, the params' URL as the title link, the title again as the site name,
     * and the text followed by a fixed link, plus the image path.
     */
    private void shareToQZone() {
        Platform.ShareParams sparamsQzone = new Platform.ShareParams();
        sparamsQzone.setTitle(shareParams.getTitle());
        sparamsQzone.setTitleUrl(shareParams.getUrl());
        sparamsQzone.setSite(shareParams.getTitle());
        sparamsQzone.setText(shareParams.getText() + "http://app.sportshare.example/qr");

        sparamsQzone.setImagePath(shareParams.getImagePath());

        Platform qzone = ShareSDK.getPlatform("QZone");
        qzone.setPlatformActionListener(this);
        qzone.isSSODisable();
        qzone.share(sparamsQzone);
    }

    /**
     * Weibo gets only the text and the image path.
     */
    private void shareToWeibo() {
        Platform.ShareParams sparamsWeibo = new Platform.ShareParams();
        sparamsWeibo.setText(shareParams.getText());
        sparamsWeibo.setImagePath(shareParams.getImagePath());

        Platform weibo = ShareSDK.getPlatform("SinaWeibo");
        weibo.setPlatformActionListener(this);
        weibo.share(sparamsWeibo);
    }

    /**
     * WeChat gets an image share with the title, the text plus a fixed link, and the image path.
     */
    private void shareToWechat() {
        Platform.ShareParams sparamsWechat = new Platform.ShareParams();
        sparamsWechat.setShareType(Platform.SHARE_IMAGE);

        sparamsWechat.setTitle(shareParams.getTitle());
        sparamsWechat.setText(shareParams.getText() + "http://app.sportshare.example/qr");

        sparamsWechat.setImagePath(shareParams.getImagePath());

        Platform wechat = ShareSDK.getPlatform("Wechat");
        wechat.setPlatformActionListener(this);
        wechat.share(sparamsWechat);
    }

    /**
     * Moments uses the share text as its title, and again with the fixed link as its body.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams sparamsWechatMoments = new Platform.ShareParams();
        sparamsWechatMoments.setShareType(Platform.SHARE_IMAGE);

        sparamsWechatMoments.setTitle(shareParams.getText());
        sparamsWechatMoments.setText(shareParams.getText()
                + "http://app.sportshare.example/qr");

        sparamsWechatMoments.setImagePath(shareParams.getImagePath());

        Platform wechatMoments = ShareSDK.getPlatform("WechatMoments");
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sparamsWechatMoments);
    }

    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.btn_back_share);
        backLayout.setOnClickListener(this);
        shareOptionsLayout = (LinearLayout) findViewById(R.id.share_options_layout);
        shareIcon = (ImageView) findViewById(R.id.btn_share_icon);

        wechatIcon = (ImageView) findViewById(R.id.btn_wechat_btn);
        wechatMomentsIcon = (ImageView) findViewById(R.id.btn_wechat_moments_btn);
        qzoneIcon = (ImageView) findViewById(R.id.btn_qzone_btn);
        weiboIcon = (ImageView) findViewById(R.id.btn_sina_weibo_btn);
        qqIcon = (ImageView) findViewById(R.id.btn_qq_btn);

        wechatIcon.setOnClickListener(this);
        wechatMomentsIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);

        nicknameText = (TextView) findViewById(R.id.share_nickname);
        sportCountText = (TextView) findViewById(R.id.share_sport_count);
        distanceText = (TextView) findViewById(R.id.share_distance);
        titleText = (TextView) findViewById(R.id.share_title);
        paceText = (TextView) findViewById(R.id.share_pace);
        minutesText = (TextView) findViewById(R.id.share_minutes);
        secondsText = (TextView) findViewById(R.id.share_seconds);
        stepsText = (TextView) findViewById(R.id.share_steps);

        avatarView = (CircularImageView) findViewById(R.id.share_user_avatar);
        avatarView.setBorderWith(14);
        avatarView.setBorderOutsideColor(Color.WHITE);
    }

    /**
     * The avatar depends on sign-in, but the nickname is always read from FocusApi.getPerson().
     */
    private void fillViews() {
        if (BaseApplication.getInstance().isSignedIn()) {
            Bitmap avatarImage = BaseApplication.getInstance().getSavedAvatar();
            avatarView.setImageBitmap(avatarImage);
        } else {
            avatarView.setImageResource(R.drawable.mepage_profile_icon_add);
        }
        nicknameText.setText(FocusApi.getPerson().getNickname());
        distanceText.setText(statData.getDistance());
        paceText.setText(statData.getPace());
        stepsText.setText(statData.getSteps());
        String time = statData.getTime();
        // Time must look like "h:mm:ss", e.g. "2:16:20" shows 136 and 20. A value with fewer than
        // two ":" makes timeArray[2] throw.
        String[] timeArray = time.split(":");
        minutesText.setText(Integer.parseInt(timeArray[0]) * 60 + Integer.parseInt(timeArray[1]) + "");
        secondsText.setText(timeArray[2]);
        titleText.setText(this.getResources().getString(
                R.string.mepage_fitness_item_stathistory));
        distanceText.setText(statData.getDistance());

        sportCountText.setText(statData.getSportCount());
    }

    public void setShareModel(ShareModel model) {
        // A null model leaves the previous params in place.
        if (model != null) {
            Platform.ShareParams shareContent = new Platform.ShareParams();
            shareContent.setShareType(Platform.SHARE_TEXT);

            // This second setShareType overrides SHARE_TEXT, so the params are always image type.
            shareContent.setShareType(Platform.SHARE_IMAGE);
            shareContent.setTitle(model.getTitle());
            shareContent.setText(model.getText());

            shareContent.setImageData(model.getImageBitmap());
            shareContent.setUrl(model.getUrl());
            shareContent.setImageUrl(model.getImageUrl());
            shareContent.setImagePath(model.getImagePath());

            this.shareParams = shareContent;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The codes match the platform callbacks: 1 is success, 2 is cancel and 3 is failure.
        // msg.obj is not shown here.
        switch (msg.what) {
            case 1:
                Toast.makeText(
                        getApplicationContext(),
                        getResources()
                                .getString(R.string.text_share_successful),
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.text_share_cancel),
                        Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.text_share_failed),
                        Toast.LENGTH_LONG).show();
                break;
        }

        return false;
    }

    /**
     * Enables and reads the decor view's drawing cache, then copies it with the watermark, so the
     * stored bitmap does not depend on the cache.
     */
    public Bitmap captureScreenshot() {

        DisplayMetrics dmMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
        screenshot = Bitmap.createBitmap(dmMetrics.widthPixels,
                dmMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        View view = this.getWindow().getDecorView();

        view.setDrawingCacheEnabled(true);
        screenshot = view.getDrawingCache();
        Bitmap tmpWatermark = BitmapFactory.decodeResource(getResources(), R.drawable.share_watermark);
        screenshot = overlayWatermark(view.getDrawingCache(), tmpWatermark);

        Log.i("ShareStat", "截取到屏幕？" + screenshot);

        shareTitle = getResources().getString(R.string.garberen_share_title);
        ShareModel shareModel = new ShareModel();

        // Saved before the model is built, so screenshotPath holds this capture's path, or null.
        saveScreenshot(screenshot);

        shareModel.setTitle(shareTitle);
        // A null shareText becomes an empty string.
        shareModel.setText(shareText != null ? shareText : "");

        shareModel.setImageBitmap(screenshot);
        shareModel.setImagePath(ShareStatActivity.screenshotPath);

        this.setShareModel(shareModel);

        // Shows the option row and back button again and hides the share icon that onClick swapped
        // in before the capture.
        shareOptionsLayout.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);

        return screenshot;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = 2;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onClick(View v) {
        // backLayout finishes the screen, and every other click here is treated as a share icon.
        if (v == backLayout) {
            this.finish();
        } else {

            Log.i("ShareStat", "分享截图：" + screenshot);
            // While screenshot stays non-null, later shares reuse the first capture and its
            // params.
            if (screenshot == null) {
                shareOptionsLayout.setVisibility(View.GONE);
                shareIcon.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                captureScreenshot();
            }

            // The platform is picked by which icon was clicked. shareParams is set by this point
            // because captureScreenshot has run at least once.
            if (v == wechatIcon) {
                shareToWechat();
            } else if (v == wechatMomentsIcon) {
                shareToWechatMoments();
            } else if (v == qzoneIcon) {
                shareToQZone();
            } else if (v == weiboIcon) {
                shareToWeibo();
            } else if (v == qqIcon) {
                shareToQQ();
            }
        }
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Message message = new Message();
        // Sends what 1, which handleMessage maps to the success toast.
        message.what = 1;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The error is logged, then reported as what 3.
        t.printStackTrace();
        Message message = new Message();
        message.what = 3;
        message.obj = t.getMessage();
        UIHandler.sendMessage(message, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_share_stat);

        // MobSDK is initialised here, before any shareTo method asks ShareSDK for a platform.
        com.mob.MobSDK.init(this);

        // Reads the stored language choice, which falls back to "default" when none is saved.
        languageSetting = getSharedPreferences("language_setting", MODE_PRIVATE)
                .getString("language", "default");

        locale = Locale.getDefault();
        languageCode = locale.getLanguage();

        Intent intent = getIntent();
        // The intent must carry extras with a StatShareModel under "runningData". Missing extras
        // throw here, and a wrong type fails the cast.
        statData = (StatShareModel) intent.getExtras().get("runningData");
        // initViews must run before fillViews, which writes into the views it finds.
        initViews();
        fillViews();
    }



}

/*
 * Shows one run record on three stat cards and saves two share cards as images for social sharing.
 * The record comes from the "BUNDLE1" intent extra; initView finds each card's views, and attach
 * fills all three with the same nickname, avatar, distance, time, pace, steps and calories before
 * asking FocusApi for the record's share data. Once the window gains focus, the logo card and the
 * mini card are drawn into PNG files and their paths are cached. Share buttons redraw both cards,
 * then hand the logo image to QQ or Weibo and the mini image to WeChat or Moments.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.ShareHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.RoundImageView;

public class RecordDataShareActivity extends BaseActivityTwo implements View.OnClickListener {
    private LinearLayout statsRow1;
    private LinearLayout statsRow2;
    ImageView watermark;
    private LinearLayout statsRow3;
    private TextView pace1;
    private TextView distance1;
    private TextView time1;
    private TextView steps1;
    private TextView calories1;
    private TextView pace2;
    private TextView pace3;
    private TextView distance2;
    private TextView distance3;
    private TextView time2;
    private TextView time3;
    private TextView steps2;
    private TextView steps3;
    private TextView calories2;
    private TextView calories3;
    RoundImageView avatar1;
    RoundImageView avatar2;
    RoundImageView avatar3;
    TextView subtitle1;
    TextView subtitle2;
    TextView subtitle3;
    private TextView nickname1;
    private TextView nickname2;
    private TextView nickname3;
    HistoryItemEntity record;
    /**
     * Path of the saved logo card image; while it is set, saveLogoImage does not capture again.
     */
    private String logoImagePath;
    /**
     * Path of the saved mini card image, used by the WeChat shares; cached the same way.
     */
    private String miniImagePath;
    private RelativeLayout shareCardWithLogo;
    private RelativeLayout shareCardWithMini;
    String imageUrl;
    int mode;
    /**
     * Fixed file names, so each capture replaces the previous file in the share directory.
     */
    private String logoImageName = "ImageWithLogo.png";
    private String miniImageName = "ImageWithMini.png";
    private ShareHelper shareHelper;
    private PlatformActionListener platformListener = new RecordShareActionListener(this);

    private void saveLogoImage() {
        // Draws the logo card at its measured size into an RGB_565 bitmap, which has no alpha
        // channel, and writes it into the directory PathUtil gives for "share". The path is set
        // before the file is written.
        if (!StringUtils.isNotEmpty(this.logoImagePath)) {
            // Bitmap.createBitmap throws when the measured width or height is zero, so the card
            // must already be laid out; onWindowFocusChanged waits for that.
            Bitmap bitmap = Bitmap.createBitmap(shareCardWithLogo.getMeasuredWidth(), this.shareCardWithLogo.getMeasuredHeight(), Bitmap.Config.RGB_565);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                this.shareCardWithLogo.draw(canvas);
                String path = PathUtil.getDirPath("share");
                this.logoImagePath = path + "/" + this.logoImageName;
                BitmapUtil.saveBitmap(path, this.logoImageName, bitmap);
            }
        }
    }

    private void saveMiniImage() {
        // Same steps as saveLogoImage, for the mini card and its own file name.
        if (!StringUtils.isNotEmpty(this.miniImagePath)) {
            Bitmap bitmap = Bitmap.createBitmap(shareCardWithMini.getMeasuredWidth(), shareCardWithMini.getMeasuredHeight(), Bitmap.Config.RGB_565);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                this.shareCardWithMini.draw(canvas);
                String path = PathUtil.getDirPath("share");
                this.miniImagePath = path + "/" + this.miniImageName;
                BitmapUtil.saveBitmap(path, this.miniImageName, bitmap);
            }
        }
    }

    @Override
    public void attach(Context global) {
        // The record arrives as a Serializable extra; without one, the cards keep their layout
        // defaults and no request is made.
        record = (HistoryItemEntity) getIntent().getSerializableExtra("BUNDLE1");
        // Writes to the views found in initView, so initView must have run first.
        if (record != null) {
            // Gender "0" picks the male card background; any other value, null included, picks the
            // female one.
            if ("0".equals(FocusApi.getPerson().getGender())) {
                this.statsRow1.setBackgroundResource(R.drawable.card_bg_male);
                this.statsRow2.setBackgroundResource(R.drawable.card_bg_male);
                this.statsRow3.setBackgroundResource(R.drawable.card_bg_male);
            } else {
                this.statsRow1.setBackgroundResource(R.drawable.card_bg_female);
                this.statsRow2.setBackgroundResource(R.drawable.card_bg_female);
                this.statsRow3.setBackgroundResource(R.drawable.card_bg_female);
            }

            String name;
            // The signed-in person's own records reuse the avatar bitmap the application holds.
            // Other people's avatars are fetched from ApiUrls.loadImageUrl plus the record's image
            // path and delivered to ShareImageTarget.
            if (record.getUid() == Integer.valueOf(FocusApi.getPerson().getUid())) {
                Bitmap bitmap = BaseApplication.getInstance().getAvatarBitmap();
                this.avatar1.setImageBitmap(bitmap);
                this.avatar2.setImageBitmap(bitmap);
                this.avatar3.setImageBitmap(bitmap);
                name = FocusApi.getPerson().getNickname();
            } else {
                String avatarUrl = ApiUrls.loadImageUrl + record.getUserImage();
                GlideImageLoader.loadInto(this.getActivity2(), avatarUrl, new ShareImageTarget(this));
                name = record.getUsername();
            }

            this.nickname1.setText(name);
            this.nickname2.setText(name);
            this.nickname3.setText(name);
            // Distance is divided by 1000 after adding 1e-6 and is shown with two decimals, e.g.
            // 5230 gives 5.230001 and shows 5.23.
            String distance = MathUtil.formatWithScale(2, (Double.valueOf(record.getShowDistance()) + 1.0E-6D) / 1000.0D);
            this.distance1.setText(distance);
            this.distance2.setText(distance);
            this.distance3.setText(distance);

            Typeface tf = ActivityNavigator.getTypeface(this.getActivity2());
            distance1.setTypeface(tf);
            distance2.setTypeface(tf);
            distance3.setTypeface(tf);

            // Runtime is in seconds and is turned into milliseconds for the clock format, e.g. 125
            // s becomes 125000 ms.
            String time = DateUtils.formatMillisClock((long) (record.getRuntime() * 1000));
            this.time1.setText(time);
            this.time2.setText(time);
            this.time3.setText(time);
            // Speed in km/h is metres * 3.6 / seconds, and 60 / speed is minutes per km: 3000 m in
            // 1000 s gives 10.8 km/h and a pace of 5.555. Zero distance makes the pace infinite,
            // so it is shown as zero instead.
            double pace = 60.0D / ((record.getShowDistance() * 3.6D) / (double) record.getRuntime());
            // With zero runtime the speed is infinite and 60 divided by it is 0. With zero
            // distance and zero runtime the pace is NaN, which is not infinite but casts to 0
            // below, so both cases show 0'00".
            if (Double.isInfinite(pace)) {
                pace = 0.0D;
            }
            // Whole minutes, then the leftover fraction as truncated seconds: 5.555 gives 5 and
            // 33, shown as 5'33". Seconds under 10 get a leading zero, e.g. 4.15 gives 4'09".
            int min = (int) pace;
            int sec = (int) ((pace - (double) min) * 60.0D);
            String pace2 = sec < 10 ? min + "'0" + sec + "\"" : min + "'" + sec + "\"";
            this.pace1.setText(pace2);
            this.pace2.setText(pace2);
            this.pace3.setText(pace2);

            String steps = "" + record.getSteps();
            this.steps1.setText(steps);
            this.steps2.setText(steps);
            this.steps3.setText(steps);

            // The calorie value fills the run_detail_calorie format resource.
            String calStr = String.format(getString(R.string.run_detail_calorie), record.getCalories());
            this.calories1.setText(calStr);
            this.calories2.setText(calStr);
            this.calories3.setText(calStr);

            // miniRunCallback is declared below attach, but as a field initializer it is already
            // set when attach runs.
            FocusApi.getMiniAndRunTimes(record.getUid() + "", record.getRid(), this.miniRunCallback);
        }

    }
    private final BaseCallback<MiniProAndRunTimeBean> miniRunCallback = new RecordShareInfoCallback(this);
    final BaseCallback<RunScoreBean> scoreCallback = new ShareScoreCallback(this);

    @Override
    public boolean isReady() {
        // Besides reporting readiness, this switches the status bar to translucent.
        StatusBarUtil.setTranslucentStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_run_share_record_card;
    }

    @Override
    public void initView(View currentView) {
        this.shareHelper = new ShareHelper(this);
        this.shareCardWithLogo = ((RelativeLayout) this.findViewById(R.id.shareCardWithLogo));
        this.shareCardWithMini = ((RelativeLayout) this.findViewById(R.id.shareCardWithMini));
        // All three stat groups use the same child ids, so each lookup is scoped to its own group
        // instead of the whole screen.
        RelativeLayout statsGroup1 = (RelativeLayout) this.findViewById(R.id.run_record_share_id_1);
        this.avatar1 = (RoundImageView) statsGroup1.findViewById(R.id.roundImageView);
        this.nickname1 = (TextView) statsGroup1.findViewById(R.id.nickname);
        this.subtitle1 = (TextView) statsGroup1.findViewById(R.id.tvRunSummary);
        this.distance1 = (TextView) statsGroup1.findViewById(R.id.distance);
        this.time1 = (TextView) statsGroup1.findViewById(R.id.time);
        this.pace1 = (TextView) statsGroup1.findViewById(R.id.pace);
        this.steps1 = (TextView) statsGroup1.findViewById(R.id.steps);
        this.calories1 = (TextView) statsGroup1.findViewById(R.id.calories);
        this.statsRow1 = (LinearLayout) statsGroup1.findViewById(R.id.card_bg);

        RelativeLayout statsGroup2 = (RelativeLayout) this.findViewById(R.id.run_record_share_id_2);
        this.avatar2 = (RoundImageView) statsGroup2.findViewById(R.id.roundImageView);
        this.nickname2 = (TextView) statsGroup2.findViewById(R.id.nickname);
        this.subtitle2 = (TextView) statsGroup2.findViewById(R.id.tvRunSummary);
        this.distance2 = (TextView) statsGroup2.findViewById(R.id.distance);
        this.time2 = (TextView) statsGroup2.findViewById(R.id.time);
        this.pace2 = (TextView) statsGroup2.findViewById(R.id.pace);
        this.steps2 = (TextView) statsGroup2.findViewById(R.id.steps);
        this.calories2 = (TextView) statsGroup2.findViewById(R.id.calories);
        this.statsRow2 = (LinearLayout) statsGroup2.findViewById(R.id.card_bg);

        RelativeLayout statsGroup3 = (RelativeLayout) this.findViewById(R.id.run_record_share_id_3);
        this.avatar3 = (RoundImageView) statsGroup3.findViewById(R.id.roundImageView);
        this.nickname3 = (TextView) statsGroup3.findViewById(R.id.nickname);
        this.subtitle3 = (TextView) statsGroup3.findViewById(R.id.tvRunSummary);
        this.distance3 = (TextView) statsGroup3.findViewById(R.id.distance);
        this.time3 = (TextView) statsGroup3.findViewById(R.id.time);
        this.pace3 = (TextView) statsGroup3.findViewById(R.id.pace);
        this.steps3 = (TextView) statsGroup3.findViewById(R.id.steps);
        this.calories3 = (TextView) statsGroup3.findViewById(R.id.calories);
        this.statsRow3 = (LinearLayout) statsGroup3.findViewById(R.id.card_bg);

        this.watermark = (ImageView) findViewById(R.id.image_watermark);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.cancel) {
            // Recaptures the cards so content that loaded after the first capture is included.
            this.logoImagePath = null;
            this.miniImagePath = null;
            this.saveLogoImage();
            this.saveMiniImage();
        }
        // QQ and Weibo get the logo card, and WeChat and Moments get the mini card. Each share
        // goes ahead only when a path was recorded, and platformListener receives the platform's
        // callbacks.
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel closes the screen without capturing.
                finish();
                break;
            case R.id.share_qq:
                if (StringUtils.isNotEmpty(this.logoImagePath)) {
                    shareHelper.shareToQQ("", "", logoImagePath, "", this.platformListener);
                }
                break;

            case R.id.share_weibo:
                if (StringUtils.isNotEmpty(this.logoImagePath)) {
                    shareHelper.shareToWeibo("", this.logoImagePath, this.platformListener);
                }
                break;

            case R.id.share_wechat:
                if (StringUtils.isNotEmpty(this.miniImagePath)) {
                    shareHelper.shareToWechat("", "", this.miniImagePath, "", true, this.platformListener);
                }
                break;

            case R.id.share_wechat_moment:
                if (StringUtils.isNotEmpty(this.miniImagePath)) {
                    shareHelper.shareToWechatMoments("", "", this.miniImagePath, "", true, this.platformListener);
                }
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Capture waits until the window has focus, when the cards have been measured; the cached
        // paths keep later focus changes from drawing again.
        if (hasFocus) {
            this.saveLogoImage();
            this.saveMiniImage();
        }

    }

}

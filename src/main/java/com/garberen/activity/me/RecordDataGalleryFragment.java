/*
 * One page of the record share gallery inside RecordDataSharePagerActivity. onCreateView reads six
 * arguments (page name, record, run count, background and foreground URLs, share URL) and
 * registers a broadcast receiver on the host. It then fills two copies of the record's stats: the
 * visible card and shareView, which is rendered for saving. When the pager selects position 0 or
 * 1, the matching view is drawn into a bitmap and written once as a PNG in the "share" directory,
 * and the host can read that file's path. Tapping the page toggles its selection and reports the
 * new state to the host.
 */
package com.garberen.activity.me;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ApiUrls;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.MyCouldTouchRelativeLayout;
import com.garberen.widght.discover.RoundImageView;

public class RecordDataGalleryFragment extends BaseFragment implements
        View.OnClickListener {

    private TextView nickname, date, counter, duration, distance, calories;

    // 分享专用
    private TextView shareNickname, shareDate, shareCounter, shareDuration, shareDistance, shareCalories;

    private String pageName;
    private View rootView;
    RecordDataSharePagerActivity pagerActivity;
    private HistoryItemEntity historyItem;

    private int totalCount;

    private MyCouldTouchRelativeLayout touchLayout;
    CheckBox selectCheckBox;
    RoundImageView avatar, shareAvatar;
    ImageView logo, shareLogo;
    // 分享专用
    private RelativeLayout shareView;
    /**
     * logoReady and miniReady gate the two image saves in onPageSelected; pageVisible must also be
     * true for the mini image.
     */
    boolean logoReady;
    boolean miniReady;

    boolean pageVisible;


    ImageView shareBackground;
    private String backgroundUrl = "";
    private String foregroundUrl = "";
    private String shareUrl = "";
    /**
     * 默认没有选中
     */
    boolean checked;
    /**
     * 第1个图
     */
    private Bitmap imageBitmap;
    private String logoImagePath;

    /**
     * 第2个图（从view层面生成）
     */
    Bitmap miniBitmap;
    private String miniImagePath;


    /**
     * Once set, each save runs only once per page until it is reset through setMiniSaved or
     * setLogoSaved.
     */
    private boolean miniSaved;
    private boolean logoSaved;

    private BroadcastReceiver shareReceiver;

    /**
     * 所有的显示数据，初始化
     */
    private void initViews(View view) {
        touchLayout = (MyCouldTouchRelativeLayout) view.findViewById(R.id.two_touch_layout);
        touchLayout.setOnClickListener(this);
        selectCheckBox = (CheckBox) view.findViewById(R.id.cb_check);
        avatar = (RoundImageView) view.findViewById(R.id.riv_record_share_avatar);
        nickname = (TextView) view.findViewById(R.id.tv_record_share_nickname);
        date = (TextView) view.findViewById(R.id.tv_record_share_date);
        counter = (TextView) view.findViewById(R.id.tv_record_share_times);
        duration = (TextView) view.findViewById(R.id.tv_record_share_duration);
        distance = (TextView) view.findViewById(R.id.tv_record_share_distance);
        calories = (TextView) view.findViewById(R.id.tv_record_share_calorie);
        logo = (ImageView) view.findViewById(R.id.iv_record_share_logo);
        // 下载模版专用
        shareView = ((RelativeLayout) view.findViewById(R.id.two_rl));
        shareAvatar = (RoundImageView) shareView.findViewById(R.id.riv_record_share_avatar);
        shareNickname = (TextView) shareView.findViewById(R.id.tv_record_share_nickname);
        shareDate = (TextView) shareView.findViewById(R.id.tv_record_share_date);
        shareCounter = (TextView) shareView.findViewById(R.id.tv_record_share_times);
        shareDuration = (TextView) shareView.findViewById(R.id.tv_record_share_duration);
        shareDistance = (TextView) shareView.findViewById(R.id.tv_record_share_distance);
        shareCalories = (TextView) shareView.findViewById(R.id.tv_record_share_calorie);
        shareLogo = (ImageView) shareView.findViewById(R.id.iv_record_share_logo);

        shareBackground = ((ImageView) shareView.findViewById(R.id.two_background));


        // Without a record the stat fields keep their layout values; only the run counter and the
        // images are still set.
        if (historyItem != null) {
            String n;
            // Compares the record's owner with the signed-in user. For the user's own record, the
            // saved avatar and own nickname fill both copies; otherwise the record's image URL is
            // loaded into the avatar and its username is shown. A uid string that is not a number
            // throws NumberFormatException here.
            if (historyItem.getUid() == Integer.valueOf(FocusApi.getPerson().getUid()).intValue()) {
                Bitmap ava = BaseApplication.getInstance().getSavedAvatar();
                avatar.setImageBitmap(ava);
                shareAvatar.setImageBitmap(ava);
                n = FocusApi.getPerson().getNickname();
            } else {
                String url = ApiUrls.loadImageUrl + historyItem.getUserImage();
                GlideImageLoader.loadInto(getActivity(), url, new RecordImageTarget(this));

                n = historyItem.getUsername();
            }
            nickname.setText(n);
            shareNickname.setText(n);
            date.setText(DateUtils
                    .formatDateShort(historyItem.getDatetime()));
            shareDate.setText(DateUtils
                    .formatDateShort(historyItem.getDatetime()));
            // Runtime is multiplied by 1000 and truncated to long before formatting, so 95.5
            // becomes 95500.
            String runTime = DateUtils
                    .formatMinuteSecond((long) (historyItem.getRuntime() * 1000));
            duration.setText(runTime);
            shareDuration.setText(runTime);
            // Distance is divided by 1000 after adding a tiny 0.000001, then formatted with scale
            // 2; for 5005 the value passed is 5.005001.
            String dis = MathUtil
                    .formatWithScale(
                            2,
                            ((Double
                                    .valueOf(historyItem.getShowDistance()) + 0.000001d) / 1000));
            distance.setText(dis);
            shareDistance.setText(dis);
            calories.setText(historyItem.getCalories() + "");
            shareCalories.setText(historyItem.getCalories() + "");
        }
        String counterStr = String.format(getString(R.string.record_share_run_times),
                totalCount);
        counter.setText(counterStr);
        shareCounter.setText(counterStr);


        // Both images load with the host activity as context, so pagerActivity must already be set
        // by onAttach.
        GlideImageLoader.loadInto(pagerActivity, backgroundUrl, new GalleryFullImageTarget(this));
        GlideImageLoader.loadInto(pagerActivity, foregroundUrl, new GalleryThumbnailTarget(this));
    }


    /**
     * 加载了填充好数据的View,但是未生成图片的View可以初始化，
     */
    public void onPageSelected(int position) {
        // Position 0 saves the logo image from the whole page view, and position 1 the mini image
        // from shareView; other positions do nothing.
        boolean isLeft = position == 0;
        boolean isRight = position == 1;
        if (isLeft) {
            // 做带logo的图
            if (logoReady) {
                saveLogoImage(rootView);
            }
        } else if (isRight) {
            // 做minimap的数据
            if (pageVisible && miniReady) {
                saveMiniImage(shareView);
            }

        }
    }


    private void saveLogoImage(View view) {
        if (!logoSaved) {
            // The flag is set before drawing, so a later call skips the save even if the save
            // below fails.
            logoSaved = true;
            //生成logo图
            imageBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.RGB_565);
            if (null != imageBitmap) {
                view.draw(new Canvas(imageBitmap));
                String err = PathUtil.getDirPath("share");
                String fileName = "ImageWithLogo_" + pageName + ".png";
                // The path is recorded before saving; for example, with pageName 2 the file is
                // ImageWithLogo_2.png in the share directory.
                logoImagePath = err + "/" + fileName;
                BitmapUtil.saveBitmap(err, fileName, imageBitmap);
            }
        }
    }

    /**
     * Same steps as saveLogoImage but for shareView, guarded by miniSaved and named ImageWithMini_
     * plus pageName.
     */
    private void saveMiniImage(View view) {
        if (!miniSaved) {
            miniSaved = true;
            miniBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.RGB_565);
            if (null != miniBitmap) {
                view.draw(new Canvas(miniBitmap));
                String err = PathUtil.getDirPath("share");
                String fileName = "ImageWithMini_" + pageName + ".png";
                miniImagePath = err + "/" + fileName;
                BitmapUtil.saveBitmap(err, fileName, miniBitmap);
            }
        }
    }

    /**
     * 选择状态。异步，需要验证fragment活着
     */
    void setCheckedState(boolean newChecked) {
        // Keeps the checkbox and the checked field in step.
        selectCheckBox.setChecked(newChecked);
        checked = newChecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getLogoImagePath() {
        return logoImagePath;
    }

    public String getMiniImagePath() {
        return miniImagePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setLogoSaved(boolean logoSaved) {
        this.logoSaved = logoSaved;
    }

    /**
     * Replaces the background URL and at once starts a new load into a GalleryPreviewTarget.
     */
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        GlideImageLoader.loadInto(pagerActivity, this.backgroundUrl, new GalleryPreviewTarget(this));
    }

    public void setMiniSaved(boolean miniSaved) {
        this.miniSaved = miniSaved;
    }

    /**
     * 注册整体的分享事件
     */
    private void registerShareReceiver() {
        // The host activity receives these three actions for this page; the receiver is removed
        // again in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("RECORD_SHARE_HIDE_CHECKBOX");
        filter.addAction("RECORD_SHARE_SHOW_CHECKBOX");
        filter.addAction("RECORD_SHARE_SAVE_PICTURE");
        shareReceiver = new ShareActionReceiver(this);
        pagerActivity.registerReceiver(shareReceiver, filter);
    }


    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //判断Android版本是否小于23
        if (Build.VERSION.SDK_INT < 23) {
            onAttachContext(activity);
        }
    }


    @Override
    public void onAttachContext(Context activity) {
        // Any other host throws, so this fragment can only live in RecordDataSharePagerActivity.
        if (activity instanceof RecordDataSharePagerActivity) {
            pagerActivity = (RecordDataSharePagerActivity) activity;
        } else {
            throw new IllegalArgumentException("activity must implements RecordDataSharePagerActivity");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the page flips checked, tells the host the new state with this page's
            // shareUrl, then updates the checkbox.
            case R.id.two_touch_layout://是否选中
                Log.e("RecordDataGalleryFragme", "onClick: page=" + pageName);
                checked = !checked;
                if (pagerActivity != null) {
                    pagerActivity.updateSelection(checked, shareUrl);
                }
                setCheckedState(checked);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept because onPageSelected draws it into the logo image.
        rootView = inflater.inflate(R.layout.fragment_record_data_gallery, null);
        // getArguments must be non-null; keys BUNDLE1 to BUNDLE6 hold the page name, record, run
        // count, background URL, foreground URL and share URL.
        pageName = getArguments().getString("BUNDLE1");
        historyItem = (HistoryItemEntity) getArguments().getSerializable("BUNDLE2");
        totalCount = getArguments().getInt("BUNDLE3");
        backgroundUrl = getArguments().getString("BUNDLE4");
        foregroundUrl = getArguments().getString("BUNDLE5");
        shareUrl = getArguments().getString("BUNDLE6");
        registerShareReceiver();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when both host and receiver exist, which avoids unregistering a
        // receiver that was never registered.
        if (pagerActivity != null && shareReceiver != null) {
            pagerActivity.unregisterReceiver(shareReceiver);
        }
    }
}

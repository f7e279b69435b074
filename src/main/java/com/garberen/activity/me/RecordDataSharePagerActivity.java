/*
 * Shows a swipeable gallery of share card images for one run record, with one
 * RecordDataGalleryFragment per image, and lets the user share or save them. attach reads the
 * record from the "BUNDLE1" extra and requests its share data, and initGallery builds pages from a
 * list of share images. Share buttons ask the page in view for its logo or mini image, report the
 * share to FocusApi and pass the image to ShareHelper. Selection mode and saving are signalled by
 * the RECORD_SHARE_SHOW_CHECKBOX, RECORD_SHARE_HIDE_CHECKBOX and RECORD_SHARE_SAVE_PICTURE
 * broadcasts, and onSaveFinished closes a save.
 */
package com.garberen.activity.me;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.garberen.R;
import com.garberen.adapter.GalleryFragmentAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.bean.RunShareImageBean;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.util.ShareHelper;
import com.garberen.util.StringUtils;
import com.garberen.viewpager.MyTransformation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecordDataSharePagerActivity extends BaseActivityTwo implements View.OnClickListener {

    HistoryItemEntity record;
    private ImageView loadingView;
    private TextView selectToggle;
    private LinearLayout bottomBar;
    private Button saveButton;
    private ShareHelper shareHelper;
    List<Fragment> fragments = new ArrayList<Fragment>();
    private GalleryFragmentAdapter adapter;
    ViewPager viewPager;

    /**
     * True while checkboxes are shown; the toolbar text reads 取消 then.
     */
    private boolean selectMode;
    /**
     * Ids of the checked images in selection order. The list keeps duplicates, and remove drops
     * only the first match.
     */
    private List<String> selectedIds = new LinkedList<String>();
    /**
     * Set when a save is requested and cleared in onSaveFinished, so only the first finish report
     * after a request is acted on.
     */
    private boolean saving;

    RecordDataGalleryFragment currentFragment;

    public RecordDataSharePagerActivity() {
        // The declarations of pendingImageId and platformListener further down have no
        // initializers, so the values assigned here stay.
        this.pendingImageId = "";
        this.platformListener = new RecordDataShareActionListener(this);
    }

    private void reportShare(String pageId, String type) {
        // pageId is the current page's share URL and type is the platform code chosen in onClick;
        // the record's rid ties the count to this run.
        FocusApi.runShareCount(pageId, type, this.record.getRid(), new RecordSharePagerShareCallback(this));
    }

    void initGallery(List<MiniProAndRunTimeBean.ReturnDataBean.ShareimgsBean> list, int indexInitial, String shareUrl) {
        for (int i = 0; i < list.size(); ++i) {
            Bundle bundle = new Bundle();
            // Each page receives its index, the record, the shared start index, its image, the
            // share URL and the image id, under BUNDLE1 to BUNDLE6.
            bundle.putString("BUNDLE1", i + "");
            bundle.putSerializable("BUNDLE2", this.record);
            bundle.putInt("BUNDLE3", indexInitial);
            bundle.putString("BUNDLE4", list.get(i).getImg());
            bundle.putString("BUNDLE5", shareUrl);
            bundle.putString("BUNDLE6", list.get(i).getId());
            Fragment fragment = new RecordDataGalleryFragment();
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
        }

        this.adapter = new GalleryFragmentAdapter(this.fragments, this.getFragmentManager(), this.getActivity2());
        viewPager.setAdapter(this.adapter);
        // An off-screen limit equal to the page count keeps every page's fragment alive, not only
        // the neighbours of the visible one.
        this.viewPager.setOffscreenPageLimit(list.size());
        this.viewPager.addOnPageChangeListener(new RecordSharePagerPageListener(this, list));
    }


    private String pendingImageId;
    private PlatformActionListener platformListener;
    final BaseCallback<RunScoreBean> scoreCallback = new SharePagerScoreCallback(this);


    void setProgressVisible(boolean visible) {
        // While visible, the loading image spins with the refresh animation; GONE hides it without
        // leaving space.
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
            Animation rotation = AnimationUtils.loadAnimation(this.getActivity2(), R.anim.refresh);
            loadingView.setAnimation(rotation);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private final BaseCallback<MiniProAndRunTimeBean> miniRunCallback = new RecordDataShareCallback(this);

    @Override
    public void attach(Context global) {
        record = (HistoryItemEntity) getIntent().getSerializableExtra("BUNDLE1");
        if (record != null) {
            // Without a record, nothing is requested.
            FocusApi.getMiniAndRunTimes(record.getUid() + "", record.getRid(), miniRunCallback);
        }
    }

    public void updateSelection(boolean selected, String code) {
        if (selected) {
            selectedIds.add(code);
        } else {
            selectedIds.remove(code);
        }
    }

    private final BaseCallback<String> saveIdsCallback = new RecordDataShareEmptyCallback(this);

    public void onSaveFinished(boolean success) {
        if (saving) {
            saving = false;
            if (success) {
                showToast("保存成功");
                // Ids are joined with commas in selection order, e.g. "7" and "9" give "7,9". They
                // are sent to the server only when the save succeeded.
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < selectedIds.size(); i++) {
                    ids.append(i == 0 ? selectedIds.get(i) : "," + selectedIds.get(i));
                }
                FocusApi.putSaveRecordImageId(ids.toString(), saveIdsCallback);
            } else {
                showToast("保存失败");
            }
            // Either way the screen leaves selection mode just as the toolbar toggle does, and the
            // pages are told to hide their checkboxes; selectedIds is only cleared on the next
            // toggle.
            selectMode = false;
            selectToggle.setText("保存图片");
            bottomBar.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setAction("RECORD_SHARE_HIDE_CHECKBOX");
            sendBroadcast(intent);
        }
    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_run_share_card_gallery;
    }

    @Override
    public void initView(View currentView) {
        this.findViewById(R.id.activity_top_bar_iv_1).setOnClickListener(new RecordSharePagerCloseListener(this));
        shareHelper = new ShareHelper(this);
        this.loadingView = (ImageView) findViewById(R.id.heart_image);
        this.loadingView.setOnClickListener(this);
        this.selectToggle = (TextView) findViewById(R.id.share_gallery_tv_tool);
        this.selectToggle.setOnClickListener(this);
        this.bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        this.saveButton = (Button) findViewById(R.id.button_save);
        this.saveButton.setOnClickListener(this);
        this.viewPager = (ViewPager) findViewById(R.id.vp_item);
        // Pages are two thirds of the screen width, e.g. 1080 px gives 720.
        int pageWidth = (int) (this.getResources().getDisplayMetrics().widthPixels * 2.0F / 3.0F);
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = pageWidth;
        }

        this.viewPager.setLayoutParams(layoutParams);
        // A negative margin makes neighbouring pages overlap by 50 px.
        this.viewPager.setPageMargin(-50);
        this.findViewById(R.id.viewpager_parent).setOnTouchListener(new RecordSharePagerTouchListener(this));
        // true makes ViewPager draw pages in reverse order, and MyTransformation is applied to
        // each page as it scrolls.
        this.viewPager.setPageTransformer(true, new MyTransformation());
    }

    @Override
    public void onClick(View view) {
        boolean isActive;
        Intent action;
        switch (view.getId()) {
            case R.id.share_qq:
                // Logo shares first call onPageSelected(0) on the page in view, and WeChat shares
                // call it with 1, before the image path is read. The share is reported before the
                // path is checked, so it is counted even without an image. Platform codes: QQ 4,
                // Weibo 3, WeChat 1, Moments 2.
                currentFragment = (RecordDataGalleryFragment) adapter.getCurrentFragment();
                currentFragment.onPageSelected(0);
                String logoImagePath = currentFragment.getLogoImagePath();
                reportShare(currentFragment.getShareUrl(), String.valueOf(4));
                if (StringUtils.isNotEmpty(logoImagePath)) {
                    shareHelper.shareToQQ("", "", logoImagePath, "", platformListener);
                }
                return;
            case R.id.share_weibo:
                currentFragment = (RecordDataGalleryFragment) adapter.getCurrentFragment();
                currentFragment.onPageSelected(0);
                String logoImagePath2 = currentFragment.getLogoImagePath();
                reportShare(currentFragment.getShareUrl(), String.valueOf(3));
                if (StringUtils.isNotEmpty(logoImagePath2)) {
                    shareHelper.shareToWeibo("", logoImagePath2, platformListener);
                }
                return;
            case R.id.share_wechat:
                currentFragment = (RecordDataGalleryFragment) adapter.getCurrentFragment();
                currentFragment.onPageSelected(1);
                String miniImagePath = currentFragment.getMiniImagePath();
                reportShare(currentFragment.getShareUrl(), String.valueOf(1));
                if (StringUtils.isNotEmpty(miniImagePath)) {
                    shareHelper.shareToWechat("", "", miniImagePath, "", true, platformListener);
                }
                return;
            case R.id.share_wechat_moment:
                currentFragment = (RecordDataGalleryFragment) adapter.getCurrentFragment();
                currentFragment.onPageSelected(1);
                String miniImagePath2 = currentFragment.getMiniImagePath();
                reportShare(currentFragment.getShareUrl(), String.valueOf(2));
                if (StringUtils.isNotEmpty(miniImagePath2)) {
                    shareHelper.shareToWechatMoments("", "", miniImagePath2, "", true, platformListener);
                }
                return;
            case R.id.heart_image:
                // Asks the server for new share images for this run; refreshCallback handles the
                // reply.
                FocusApi.runShareImageRefresh(record.getUid() + "", record.getRid(), refreshCallback);
                return;
            case R.id.share_gallery_tv_tool:
                // Each toggle starts from an empty selection.
                this.selectedIds.clear();
                if (!this.selectMode) {
                    this.selectMode = true;
                    this.selectToggle.setText("取消");
                    this.bottomBar.setVisibility(View.GONE);
                    this.saveButton.setVisibility(View.VISIBLE);
                    action = new Intent();
                    action.setAction("RECORD_SHARE_SHOW_CHECKBOX");
                    this.sendBroadcast(action);
                } else {
                    this.selectMode = false;
                    this.selectToggle.setText("保存图片");
                    this.bottomBar.setVisibility(View.VISIBLE);
                    this.saveButton.setVisibility(View.GONE);
                    action = new Intent();
                    action.setAction("RECORD_SHARE_HIDE_CHECKBOX");
                    this.sendBroadcast(action);
                }
                break;
            case R.id.button_save:
                isActive = false;
                // Saving needs at least one checked page; otherwise a prompt asks the user to tick
                // an image first.
                for (int i = 0; i < this.fragments.size(); i++) {
                    if (((RecordDataGalleryFragment) fragments.get(i)).isChecked()) {
                        isActive = true;
                        break;
                    }
                }
                if (isActive) {
                    // saving is set before the broadcast so that onSaveFinished accepts the result
                    // that follows.
                    this.saving = true;
                    action = new Intent();
                    action.setAction("RECORD_SHARE_SAVE_PICTURE");
                    this.sendBroadcast(action);
                } else {
                    this.showToast("请先勾选图片");
                }
        }


    }

    private final BaseCallback<RunShareImageBean> refreshCallback = new RecordDataShareImageCallback(this);

    /** Whether the last card is the one shown. */
    boolean lastPageSelected;

    void setLastPageSelected(boolean lastPageSelected) {
        this.lastPageSelected = lastPageSelected;
    }

}

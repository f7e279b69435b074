/*
 * Shows a web page whose title and address come from the intent extras "BUNDLE1" and "BUNDLE2".
 * Any address containing "redirecttype" is not loaded. It is parsed by handleRedirect and
 * dispatched by openRedirectTarget to a native screen or action, both when the page opens and,
 * through GroupWebViewClient, when the page navigates. initViews also builds an off-screen share
 * card from the saved avatar and the user's nickname and requests extra share data through
 * miniRunCallback. captureShareImage renders that card to a PNG whose path is kept in
 * shareImagePath. The back key walks the web history before leaving the page.
 */
package com.garberen.activity.group;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.garberen.R;
import com.garberen.activity.discover.DiscoverStrategyCourseListActivity;
import com.garberen.activity.score.ScoreEarnActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.dialog2.TwoButtonDialog;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.ParamEncoder;
import com.garberen.util.PathUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ToastUtil;
import com.garberen.widght.discover.RoundImageView;

import java.lang.ref.WeakReference;

public class GroupWebActivity extends BaseActivity {
    boolean loaded;
    private WebView webView;
    private String url;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private RelativeLayout shareContentLayout;
    private ClipboardManager clipboardManager;
    private Context context;
    String shareImagePath;
    private String shareImageName = "mImageWithMall.png";
    PlatformActionListener shareListener = new SharePlatformListener(this);
    ProgressBar progressBar;
    private RoundImageView avatarImage;
    private TextView nicknameText;
    ImageView badgeImage;
    private BaseCallback<GroupBean> officialCallback = new OfficialEventCallback(this);
    private final BaseCallback<MiniProAndRunTimeBean> miniRunCallback = new MiniProgramQrCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only a weak reference, so the application's activity list does not keep this
        // screen alive after it is destroyed.
        BaseApplication.getInstance().pushActivity(new WeakReference<Activity>(this));
        setContentView(R.layout.activity_group_web);
        context = GroupWebActivity.this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initViews();
    }

    // 解析带 redirecttype 的链接参数并跳转到对应页面
    boolean handleRedirect(String url) {
        // The check looks anywhere in the URL. Parameters are positional: the values of the first
        // three query pairs become type, params1 and params2 whatever their keys are. For example,
        // "x?redirecttype=3&gid=42" gives type "3" and params1 "42". Pairs after the third are
        // ignored.
        if (url.contains("redirecttype")) {
            String[] split = url.split("\\?");
            String str = split.length > 1 ? split[1] : "";
            String[] split2 = str.split("&");
            String type = "";
            String params1 = "";
            String params2 = "";
            if (split2.length > 0) {
                if (split2.length == 1) {
                    type = paramValue(split2[0]);
                } else if (split2.length == 2) {
                    type = paramValue(split2[0]);
                    params1 = paramValue(split2[1]);
                } else {
                    type = paramValue(split2[0]);
                    params1 = paramValue(split2[1]);
                    params2 = paramValue(split2[2]);
                }
            }
            // True is returned even when the type turns out empty or unknown. For example, a URL
            // without "?" gives type "", and the page is still not loaded.
            openRedirectTarget(type, params1, params2);
            return true;
        }
        return false;
    }

    /**
     * Returns the text between the first and second "=", so "k=v" gives "v", "k=a=b" gives "a",
     * and a pair without "=" gives "".
     */
    private static String paramValue(String pair) {
        String[] kv = pair.split("=");
        return kv.length > 1 ? kv[1] : "";
    }

    final void requestMiniAndRunTimes() {
        // Sends the signed-in user's uid with an empty second argument. The response is handled by
        // miniRunCallback.
        FocusApi.getMiniAndRunTimes(FocusApi.getPerson().getUid(), "", miniRunCallback);
    }

    private void initViews() {
        shareLayout = findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(new GroupWebCloseListener(this));
        backLayout = findViewById(R.id.ll_back);
        // The back control does not close only this page: GroupWebClickListener finishes every
        // activity registered with BaseApplication.
        backLayout.setOnClickListener(new GroupWebClickListener(this));
        String title = getIntent().getStringExtra("BUNDLE1");
        url = getIntent().getStringExtra("BUNDLE2");
        progressBar = findViewById(R.id.progress_bar);
        final TextView titleTV = findViewById(R.id.tv_title);
        titleTV.setText(title);
        webView = findViewById(R.id.web_view);
        //设置Web视图
        webView.setWebChromeClient(new GroupWebChromeClient(this));
        webView.setWebViewClient(new GroupWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // A redirect address is dispatched instead of loaded, so the WebView stays blank in that
        // case. An empty address loads nothing.
        if (StringUtils.isNotEmpty(url)) {
            boolean redirect = handleRedirect(url);
            if (!redirect) {
                webView.loadUrl(url);
            }
        }
        shareContentLayout = findViewById(R.id.rl_share_content);
        LayoutInflater inflater = LayoutInflater.from(getActivity2());
        // The share card is inflated without a parent and attached to shareContentLayout, so it is
        // laid out off-screen for later capture.
        View shareContent = inflater.inflate(R.layout.share_content_layout, null);
        avatarImage = shareContent.findViewById(R.id.iv_head_icon);

        final int color = ContextCompat.getColor(getActivity2(), R.color.cut_line);
        avatarImage.setBorderColor(color);
        avatarImage.setBorderWidth(5);

        nicknameText = shareContent.findViewById(R.id.tv_nickname);
        badgeImage = shareContent.findViewById(R.id.iv_medal);
        shareContentLayout.addView(shareContent);

        // 保存的头像
        Bitmap savedAvatar = BaseApplication.getInstance().getSavedAvatar();
        if (savedAvatar != null) {
            avatarImage.setImageBitmap(savedAvatar);
        }

        // 当前用户昵称
        String nickname = FocusApi.getPerson().getNickname();
        nicknameText.setText(nickname);

        requestMiniAndRunTimes();
    }

    final void captureShareImage() {
        // Uses the measured size, so it must run after shareContentLayout has been laid out,
        // because Bitmap.createBitmap rejects zero width or height. RGB_565 drops transparency.
        Bitmap bitmap = Bitmap.createBitmap(shareContentLayout.getMeasuredWidth(), shareContentLayout.getMeasuredHeight(), Bitmap.Config.RGB_565);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            shareContentLayout.draw(canvas);
            String path = PathUtil.getDirPath("share");
            String name = "/" + shareImageName;
            // shareImagePath is set before the save call and is kept even if saving fails.
            shareImagePath = path + name;
            BitmapUtil.saveBitmap(path, shareImageName, bitmap);
        }
    }

    public void openRedirectTarget(String type, String params1, String params2) {
        Activity activity;
        Class<?> target;
        Bundle bundle;
        // After the switch, return and break both end the method, because nothing follows it.
        // Unknown types do nothing.
        switch (type) {
            case "1":
                // Type 1 passes the event id (params1) and the group id (params2) in a serialized
                // bean to the running-event screen.
                GroupBean.GroupDataBean data = new GroupBean.GroupDataBean();
                data.setActivityid(params1);
                data.setGroupid(params2);
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", data);
                ActivityNavigator.startWithBundle(getActivity2(), GroupRunningActivity.class, bundle);
                return;
            case "2":
                ActivityNavigator.start(getActivity2(), GroupListActivity.class);
                return;
            case "3":
                bundle = new Bundle();
                bundle.putString("BUNDLE1", params1);
                activity = getActivity2();
                target = GroupInfoActivity.class;
                ActivityNavigator.startWithBundle(activity, target, bundle);
                return;
            case "4":
                // Type 4 only starts a request. Any navigation happens in officialCallback.
                FocusApi.groupWebToOfficialActivity(params1, officialCallback);
                break;
            case "5":// 复制公众号名称
                // Copies a fixed account name to the clipboard, then shows a dialog whose buttons
                // are handled by OfficialCopyListener.
                ClipData clip1 = ClipData.newPlainText("示例号", "示例号");
                clipboardManager.setPrimaryClip(clip1);
                String officialContent = "公众号“示例号”已复制，您可以在微信中直接粘贴搜索进入示例商店";
                DialogHelper.showChoiceDialogWithListener(getActivity2(), officialContent, "", "", "", new OfficialCopyListener(this));
                return;
            case "6":
                ActivityNavigator.start(getActivity2(), ScoreEarnActivity.class);
                break;
            case "7":
                // The dialog is anchored on the share layout, and its two buttons are handled by
                // GroupWebShareListener.
                new TwoButtonDialog(getActivity2(), shareLayout).setOnTwoButtonListener(new GroupWebShareListener(this));
                break;
            case "8":// 保存图片
                Bitmap mallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_mall);
                boolean saveResult = BitmapUtil.saveToGallery(getActivity2(), mallBitmap, "img_share_sample_store.jpg");
                showToast(saveResult ? "保存成功" : "保存失败");
                break;
            case "9":
                bundle = new Bundle();
                bundle.putString("BUNDLE1", params1);
                // params2 is passed through ParamEncoder.decode before it is handed over. params1
                // is passed unchanged.
                bundle.putString("BUNDLE2", ParamEncoder.decode(params2));
                bundle.putString("BUNDLE3", "BUNDLE3");
                ActivityNavigator.startWithBundle(getActivity2(), DiscoverStrategyCourseListActivity.class, bundle);
                return;
            case "10":
                String urlFront = ApiUrls.showIdUrl;
                String showIdUrl = urlFront + params1;
                bundle = new Bundle();
                bundle.putString("BUNDLE2", showIdUrl);
                // Opens a new instance of this same page with only an address, so its title is
                // empty.
                ActivityNavigator.startWithBundle(getActivity2(), GroupWebActivity.class, bundle);
                return;
            case "11":
                String splicingUrl = StringUtils.formatUrl(params1);
                // The link opens through the app's scheme; when no installed app takes it, it opens
                // as an https page.
                String scheme = "taobao://" + splicingUrl;
                Intent tbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                // Only the app-scheme intent gets FLAG_ACTIVITY_NEW_TASK. The https fallback in
                // the catch is started without it.
                tbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(tbIntent);
                    ToastUtil.showToast(context, "正在跳转淘宝客户端直播间...");
                } catch (ActivityNotFoundException e) {
                    String httpUrl = "https://" + splicingUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
                    context.startActivity(intent);
                    ToastUtil.showToast(context, "正在跳转浏览器直播间...");
                }
                return;
            default:
                break;

        }
    }

    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            //返回上一页面
            webView.goBack();
            // The back control is kept visible while there is still web history to walk.
            backLayout.setVisibility(View.VISIBLE);
        } else {
            //退出网页
            GroupWebActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is web history. Otherwise the default handling
        // closes the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs the settings screen. onCreate looks up the views, fills the switches from SettingsPrefs and
 * sums the cache and files folders for display. When the user is signed in, it also requests
 * account details over Volley, tagged with the activity. One onClick compares the clicked view
 * with stored fields and opens other screens, dialogs, the share popup, a time picker or a WeChat
 * profile. ShareSDK callbacks post what codes 1 to 3 through UIHandler. A BLE service is bound in
 * onStart and unbound in onDestroy, and pending Volley requests are cancelled in onStop.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.toolbox.StringRequest;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.garberen.R;
import com.garberen.activity.main.TreadMillChooseActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.ShareModel;
import com.garberen.dialog2.SharePopup;
import com.garberen.dialog2.TimePickerDialog;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.AppState;
import com.garberen.util.AppVersionUtil;
import com.garberen.util.ApiUrls;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;
import com.garberen.util.PathUtil;
import com.garberen.util.ResourceUtil;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.SwitchButton;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Settings screen. Switches write straight to SettingsPrefs. Account, share and time-plan actions
 * only proceed while BaseApplication.isSignedIn() is true. Share results come back through
 * handleMessage on the UI thread.
 */
public class SettingsActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, PlatformActionListener,
        Handler.Callback {

    /**
     * TAG is also the analytics page name passed to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "SettingsActivity";

    /**
     * The share click shows this popup, and handleMessage dismisses it after any share result.
     */
    private SharePopup shareDialog;

    /**
     * Created in onCreate before initViews, which reads it to set each switch's starting state.
     */
    private SettingsPrefs settingsPrefs;

    private String shareTitle;
    /**
     * These views are found in initViews. onClick tells clicks apart by comparing the clicked view
     * with these fields, so each must hold the view its listener was set on.
     */
    private LinearLayout backLayout, bindAccountLayout, wechatLayout,
            aboutLayout, timePlanLayout, shareLayout, logoutLayout ,planLayout;
    TextView usernameText;
    private RelativeLayout accountLayout;
    private TextView accountText;
    private LinearLayout clearCacheLayout;
    private TextView cacheSizeText;
    private TextView versionText;
    /**
     * Each switch starts from one SettingsPrefs getter and flips the matching toggle in
     * onCheckedChanged. The pairing follows the code, for example soundSwitch with
     * ControlTreadmill and wifiSwitch with TensileAfterRunning.
     */
    private SwitchButton soundSwitch, pushSwitch, vibrateSwitch, autoSwitch,
            wifiSwitch;

    Context activityContext;

    /**
     * Static, so the last path written is shared by every instance. createQrCodeFile sets it to
     * the cached image path, or to null when writing fails, and the share click passes it on as
     * the image path.
     */
    public static String qrCodePath = "";

    private TimePickerDialog timePlanDialog;
    /**
     * Both must be non-null for the time-plan click to open the picker. They are read as hour and
     * minute strings with an optional leading zero.
     */
    String planHour = null;
    String planMinute = null;

    /**
     * Created in initViews. The time-plan and clearCacheLayout clicks proceed only when both
     * checkNetwork() and isConnected() return true.
     */
    private HttpHelper networkStatus = null;

    BaseBleService.BleBinder bleBinder;

    /**
     * Passed to DialogHelper.showActivityDialog when the account row is clicked, so the dialog's
     * result arrives in its handleMessage.
     */
    private LogoutHandler handler;

    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's looper.
     */
    public class LogoutHandler extends Handler {

        WeakReference<SettingsActivity> activityRef;

        public LogoutHandler(SettingsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 53 acts, and any other value is ignored. The logout goes through FocusApi
            // with the enclosing activity's logoutCallback.
            switch (msg.what) {
                // logout confirmed in the dialog
                case 53:
                    FocusApi.logout(logoutCallback);
                    break;
            }
        }

    }

    /**
     * The same object must be passed to bindService in onStart and to unbindService in onDestroy,
     * because Android matches the unbind by connection object.
     */
    private ServiceConnection bleConnection = new BleServiceConnection(this);

    /**
     * Built when the field is initialised, so it exists before LogoutHandler can call
     * FocusApi.logout with it.
     */
    private final BaseCallback<String> logoutCallback = new LogoutCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        StatusBarUtil.setDefaultStatusBarColor(this);
        // Added to the stack here and removed in onDestroy, so the stack tracks this screen for
        // its whole life.
        ActivityStack.addActivity(this);
        activityContext = this;

        // settingsPrefs must exist before initViews reads it for the switch states.
        settingsPrefs = new SettingsPrefs(this);
        handler = new LogoutHandler(this);
        // Both folders must be set before refreshCacheSize, which sums their sizes.
        cacheDir = getCacheDir();
        filesDir = getFilesDir();

        // initViews finds accountLayout and accountText, so it must run before the sign-in branch
        // below uses them.
        initViews();
        refreshCacheSize();

        // Signed-in users get a clickable account row in the account colour. Otherwise the row is
        // greyed and made unclickable, and onClick still re-checks sign-in.
        if (BaseApplication.getInstance().isSignedIn()) {
            accountLayout.setOnClickListener(SettingsActivity.this);
            accountText.setTextColor(getResources().getColor(
                    R.color.text_color_settings_account));

        } else {
            accountText.setTextColor(getResources().getColor(
                    R.color.text_color_gray));
            accountLayout.setClickable(false);
        }

    }

    File cacheDir;
    File filesDir;

    private void initViews() {

        // Built from the application context, so the helper is not tied to this activity's
        // context.
        networkStatus = new HttpHelper(BaseApplication.getAppContext());
        getSharedPreferences("plan_notification_time", MODE_PRIVATE);

        shareDialog = new SharePopup(this);

        backLayout = (LinearLayout) findViewById(R.id.btn_back_settings);
        backLayout.setOnClickListener(this);
        bindAccountLayout = (LinearLayout) findViewById(R.id.btn_bind_account);
        bindAccountLayout.setOnClickListener(this);
        wechatLayout = (LinearLayout) findViewById(R.id.btn_wechat);
        wechatLayout.setOnClickListener(this);
        aboutLayout = (LinearLayout) findViewById(R.id.btn_about);
        aboutLayout.setOnClickListener(this);

        usernameText = (TextView) findViewById(R.id.settings_account_username);
        // Account info is requested only when signed in, because the uid and username come from
        // FocusApi.getPerson().
        if (BaseApplication.getInstance().isSignedIn()) {
            String uid = FocusApi.getPerson().getUid();
            String userName = FocusApi.getPerson().getUsername();
            requestAccountInfo(uid, userName);
        }

        timePlanLayout = (LinearLayout) findViewById(R.id.btn_time_plan);
        timePlanLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.btn_share);
        shareLayout.setOnClickListener(this);

        logoutLayout = (LinearLayout) findViewById(R.id.btn_logout);
        logoutLayout.setOnClickListener(this);

        cacheSizeText = (TextView) findViewById(R.id.settings_cacheSizeView);
        clearCacheLayout = (LinearLayout) findViewById(R.id.btn_settings_clearCache);
        clearCacheLayout.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.settings_versionView);
        versionText.setText(getResources().getString(R.string.text_version)
                + AppVersionUtil.getVersionName(this));

        // Each switch gets its stored state before its listener is attached. Setting the starting
        // state therefore cannot reach onCheckedChanged and flip a preference.
        soundSwitch = (SwitchButton) findViewById(R.id.settings_switch);
        soundSwitch.setChecked(settingsPrefs.isControlTreadmill());
        soundSwitch.setOnCheckedChangeListener(this);

        pushSwitch = (SwitchButton) findViewById(R.id.settings_pushSwitch);
        pushSwitch.setChecked(settingsPrefs.isVoiceRemind());
        pushSwitch.setOnCheckedChangeListener(this);

        vibrateSwitch = (SwitchButton) findViewById(R.id.settings_vibrateSwitch);
        vibrateSwitch.setChecked(settingsPrefs.isVoiceControl());
        vibrateSwitch.setOnCheckedChangeListener(this);

        autoSwitch = (SwitchButton) findViewById(R.id.settings_autoSwitch);
        autoSwitch.setChecked(settingsPrefs.isWarmBeforeRunning());
        autoSwitch.setOnCheckedChangeListener(this);

        wifiSwitch = (SwitchButton) findViewById(R.id.settings_wifiSwitch);
        wifiSwitch.setChecked(settingsPrefs.isTensileAfterRunning());
        wifiSwitch.setOnCheckedChangeListener(this);

        accountLayout = (RelativeLayout) findViewById(R.id.settings_account_layout);
        accountText = (TextView) findViewById(R.id.settings_account_text);

        planLayout = (LinearLayout) findViewById(R.id.btn_plan);
        planLayout.setOnClickListener(this);

        LinearLayout logUploadLayout = (LinearLayout) findViewById(R.id.btn_log_upload);
        // The row becomes visible only when Logger.fileLogging is true. Otherwise it keeps the
        // layout's own visibility, but it still gets the click listener below.
        if (Logger.fileLogging) {
            logUploadLayout.setVisibility(View.VISIBLE);
        }
        logUploadLayout.setOnClickListener(new LogUploadClickListener(this));
    }

    private void requestAccountInfo(String uid, String username) {
        // uid is appended to the URL as given; username is percent-encoded.
        StringRequest clueRequest = new StringRequest(ApiUrls.clueUserUrl
                + uid + "&username=" + Uri.encode(username),
                new ClueResponseListener(this),
                new SettingsErrorListener(this));
        // Results go to ClueResponseListener and failures to SettingsErrorListener. Tagging the
        // request with the activity lets onStop's cancelAll(this) drop it if the screen stops
        // first.
        clueRequest.setTag(this);
        VolleyHelper.getInstance().addRequest(clueRequest);
    }

    /**
     * Writes the bundled QR drawable into the share cache folder. An existing file is reused
     * unchanged, and any Throwable leaves qrCodePath null.
     */
    private void createQrCodeFile() {
        try {
            qrCodePath = ResHelper.getCachePath(this, null) + "share_erweima"
                    + ".png";
            File file = new File(qrCodePath);
            if (!file.exists()) {
                file.createNewFile();

                Bitmap qrCodeIcon = BitmapFactory.decodeResource(
                        this.getResources(), R.drawable.garberen_qrcode_forbeta);
                FileOutputStream fos = new FileOutputStream(file);
                qrCodeIcon.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            qrCodePath = null;
        }
    }

    /**
     * Sums both folders before formatting, so, for example, 3 MB of cache plus 1 MB of files gives
     * a single figure for 4 MB.
     */
    final void refreshCacheSize() {
        String cacheSize = PathUtil.formatSize(PathUtil.getFolderSize(cacheDir)
                + PathUtil.getFolderSize(filesDir));
        cacheSizeText.setText(cacheSize);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The what codes match the share callbacks: 1 comes from onComplete, 2 from onCancel, and
        // 3 from onError, whose error text in msg.obj is appended to the failure toast.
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
                        getResources().getString(R.string.text_share_failed)
                                + msg.obj, Toast.LENGTH_LONG).show();
                break;
        }
        // This runs after the switch, so the popup closes for every what value, known or not.
        if (shareDialog != null)
            shareDialog.dismiss();
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only the what code is set, and handleMessage shows the cancel toast for 2.
        Message message = new Message();
        message.what = 2;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch flips the stored value instead of writing isChecked. The preference
        // therefore matches the switch only while both started equal and each change fires once.
        if (buttonView == pushSwitch) {
            settingsPrefs.toggleVoiceRemind();
        } else if (buttonView == soundSwitch) {
            settingsPrefs.toggleControlTreadmill();
        } else if (buttonView == autoSwitch) {
            settingsPrefs.toggleWarmBeforeRunning();
        } else if (buttonView == wifiSwitch) {
            settingsPrefs.toggleTensileAfterRunning();
        } else if (buttonView == vibrateSwitch) {
            settingsPrefs.toggleVoiceControl();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the fields set in initViews, and a click from any
        // other view does nothing.
        if (v == backLayout) {
            this.finish();
        } else if (v == bindAccountLayout) {
            Intent intent = new Intent(this, BindAccountActivity.class);
            startActivity(intent);
        } else if (v == aboutLayout) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (v == accountLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                // The dialog reports back to LogoutHandler, which logs out on what 53.
                DialogHelper.showActivityDialog(this, handler);
            }
        } else if (v == logoutLayout) {
            // logoutLayout opens a choice dialog titled with the clear-cache string, and its
            // answer goes to ClearCacheHandler.
            DialogHelper.showChoiceDialog(this.getActivity2(), getResources()
                            .getString(R.string.text_clear_cache), "", "", "",
                    new ClearCacheHandler(this));
        } else if (v == clearCacheLayout) {
            // clearCacheLayout starts an update check through AppState only when the network
            // helper reports a usable connection. Otherwise the click is ignored.
            if (networkStatus.checkNetwork() && networkStatus.isConnected()) {
                AppState state = new AppState(this.getActivity2());
                state.checkUpdate(true);
                this.startUpdate(state);
            }

        } else if (v == shareLayout) {
            // Sharing is offered only to signed-in users, since the link uses the current person's
            // uid.
            if (BaseApplication.getInstance().isSignedIn()) {
                shareDialog.setActionListener(this);

                ShareModel shareModel = new ShareModel();
                shareTitle = getResources().getString(
                        R.string.garberen_share_title);
                shareModel.setTitle(shareTitle);
                shareModel
                        .setText(getResources().getString(R.string.text_share));
                // The share link is recommendUrl with the uid appended as it is.
                shareModel
                        .setUrl(ApiUrls.recommendUrl + FocusApi.getPerson().getUid());

                // Must run before setImagePath, so that qrCodePath holds this run's file path, or
                // null if writing failed.
                createQrCodeFile();

                shareModel.setImageBitmap(ResourceUtil.loadBitmap(this,
                        R.drawable.garberen_qrcode_forbeta));
                shareModel.setImagePath(qrCodePath);
                shareDialog.setShareModel(shareModel);
                shareDialog.show();
                // Anchors the popup to main_layout at the bottom, centred horizontally, with no
                // offset.
                shareDialog.showAtLocation((View) findViewById(R.id.main_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v == timePlanLayout) {
            if (networkStatus.checkNetwork() && networkStatus.isConnected()) {
                // If either part is missing, the picker is silently skipped.
                if (planHour != null && planMinute != null) {
                    timePlanDialog = new TimePickerDialog(this);
                    // Drops a leading zero before parsing, so "07" becomes "7" and then 7, while
                    // "12" stays 12. A value of just "0" throws at substring(1, 2).
                    String hour = planHour.substring(0, 1).equals("0") ? planHour
                            .substring(1, 2) : planHour;
                    String minute = planMinute.substring(0, 1).equals("0") ? planMinute
                            .substring(1, 2) : planMinute;
                    Integer h = Integer.valueOf(hour);
                    Integer m = Integer.valueOf(minute);
                    timePlanDialog.setTime(h, m);
                    timePlanDialog.show();
                    timePlanDialog.setOnBirthListener(new BirthPickerListener(
                            this));
                }
            }
        } else if (v == wechatLayout) {

            // The last argument, false, turns off signature checking in the WeChat SDK's
            // createWXAPI.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            // Nothing happens when WeChat is not installed. Otherwise the request opens the
            // configured account profile with profileType 0 and an empty extMsg.
            if (api.isWXAppInstalled()) {
                JumpToBizProfile.Req reqProfile = new JumpToBizProfile.Req();
                reqProfile.toUserName = "YOUR_WECHAT_OFFICIAL_ACCOUNT_ID";
                reqProfile.extMsg = "";
                reqProfile.profileType = 0;
                api.sendReq(reqProfile);
            }


        } else if(v == planLayout){
            // planLayout opens TreadMillChooseActivity through ActivityNavigator.
            ActivityNavigator.navigateTo(getActivity2(), TreadMillChooseActivity.class);
        }
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        // Sends what 1, which handleMessage shows as the success toast.
        Message message = new Message();
        message.what = 1;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The throwable's message travels in msg.obj so handleMessage can append it to the failure
        // toast. It may be null.
        t.printStackTrace();
        Message message = new Message();
        message.what = 3;
        message.obj = t.getMessage();
        UIHandler.sendMessage(message, this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding that onStart made with the same connection object.
        this.unbindService(bleConnection);
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Page end and pause are reported here to pair with page start and resume in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Intent serviceIntent = new Intent(this.getActivity2(),BaseBleService.class);
        // BIND_AUTO_CREATE starts the BLE service if it is not already running, and the binding
        // lasts until onDestroy.
        this.getActivity2().bindService(serviceIntent, bleConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every request tagged with this activity, such as the account info request, once
        // the screen stops.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}

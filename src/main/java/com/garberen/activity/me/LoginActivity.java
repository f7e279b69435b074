/*
 * Runs the phone-number login and registration screen, where the user types a phone number and an
 * SMS code or signs in through QQ, WeChat or Weibo. Text watchers and focus listeners on the two
 * inputs enable the code button, the login button and the clear icons. A global layout listener
 * calls onKeyboardChanged to move the title when the keyboard opens or closes. Network replies
 * come back through package-level callback classes that read the non-private fields and call
 * saveLoginUserFor to store the user. onCreate must run initViews before it builds the count-down
 * timer, because the timer is bound to veryCodeButton.
 */
package com.garberen.activity.me;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.AnimationHelper;
import com.garberen.util.ApiUrls;
import com.garberen.util.CountDownHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.glide.GlideImageLoader;

/**
 * 登陆页面(主页面)
 * 注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    private LinearLayout rootLayout;
    ImageView clearPhoneButton;
    ImageView clearCodeButton;
    private ImageView qqLoginButton;
    private ImageView wechatLoginButton;
    private ImageView weiboLoginButton;
    private Button loginButton;
    private TextView passwordLoginText;
    private TextView agreementText;
    private TextView titleView;
    TextView veryCodeButton;

    View phoneUnderline;
    View codeUnderline;

    private CountDownHelper veryCodeTimer;//验证码定时器
    /**
     * Starts at 0, so the first layout pass always counts as a change and runs the keyboard logic
     * once.
     */
    private int lastWindowHeight;//上次窗口高
    private final BaseCallback<CodeMsgBean> veryCodeCallback = new LoginCodeCallback(this);

    /**
     * Read by ThirdLoginResultCallback, which forwards these four values to LoginBindPhoneActivity
     * when the server replies with code 1100.
     */
    String thirdPartyId;
    String thirdPartyToken;
    String thirdPartyName;
    String thirdPartyAvatar;


    private final BaseCallback<PersonResultBean> registerCallback = new LoginResultCallback(this);
    final BaseCallback<String> phoneLoginCallback = new ThirdLoginCallback(this);
    final BaseCallback<String> bindCallback = new ThirdLoginResultCallback(this);

    /**
     * Enables the button at full opacity only when both counts are non-zero, and greys it out at
     * half opacity otherwise. The check is symmetric, so callers may pass the two lengths in
     * either order.
     */
    final void updateLoginButton(int phoneLength, int veryCodeLength) {
        if (phoneLength != 0 && veryCodeLength != 0) {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1f);
        } else {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.5f);
        }
    }

    /**
     * 设置协议文本
     *
     * @param textView 控件
     */
    private void setAgreementText(TextView textView) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("注册即同意《隐私条款》和《用户协议》");

        PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(this, textView);
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this, textView);

        // The offsets count back from the end of the 18-character text. From length - 13 to length
        // - 7 is 5 to 11, which covers 《隐私条款》, and from length - 6 to length is 12 to 18, which
        // covers 《用户协议》. Rewording the sentence means recomputing these numbers.
        spannableString.setSpan(privacyLinkSpan, spannableString.length() - 13, spannableString.length() - 7,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(userAgreementSpan, spannableString.length() - 6, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 授权指定平台
     *
     * @param plat
     */
    private void authorizePlatform(Platform plat) {
        String name = plat.getDb().getPlatformNname();
        // Only Weibo gets SSOSetting(false); QQ and WeChat keep the platform default.
        if (name.equals(SinaWeibo.NAME)) {
            plat.SSOSetting(false);
        }
        plat.setPlatformActionListener(new LoginPlatformListener(this));
        // Drops any account the platform kept from an earlier sign-in before showUser starts a new
        // lookup, whose outcome goes to LoginPlatformListener. The loading indicator is shown
        // after the request is issued.
        plat.removeAccount(true);
        plat.showUser(null);
        showLoading();
    }

    /**
     * 供回调类保存登录用户
     */
    static void saveLoginUserFor(LoginActivity activity, PersonBean bean) {
        activity.saveLoginUser(bean);
    }


    /**
     * 保存登录用户实体信息
     *
     * @param bean 用户实体
     */
    private void saveLoginUser(PersonBean bean) {


        // A null or empty image name falls back to the bundled default head icon. Otherwise the
        // avatar is fetched asynchronously into AvatarTarget, so the person record and the
        // signed-in flag below are saved before the image arrives.
        if (bean.getImage() != null && !bean.getImage().equals("")) {

            String imgUrl = ApiUrls.loadImageUrl + bean.getImage();

            GlideImageLoader.loadInto(getActivity(), imgUrl, new AvatarTarget(this));
        } else {
            BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon));
        }
        BaseApplication.getInstance().saveLocalPerson(bean);
        BaseApplication.getInstance().setSignedIn(true);

    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_view_header_title);

        loginButton = (Button) findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.edit_text_phone);
        codeInput = (EditText) findViewById(R.id.edit_text_password);

        veryCodeButton = (TextView) findViewById(R.id.text_view_verycode);
        veryCodeButton.setOnClickListener(this);
        veryCodeButton.setClickable(false);

        phoneUnderline = findViewById(R.id.view_underline_phone);
        codeUnderline = findViewById(R.id.view_underline_password);

        clearPhoneButton = (ImageView) findViewById(R.id.image_view_clear_email);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton = (ImageView) findViewById(R.id.image_view_clear_password);
        clearCodeButton.setOnClickListener(this);
        bindTextWatchers();

        rootLayout = (LinearLayout) findViewById(R.id.root_linear_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this));

        agreementText = (TextView) findViewById(R.id.text_view_agreement);

        passwordLoginText = (TextView) findViewById(R.id.text_view_password_login);
        passwordLoginText.setOnClickListener(this);

        setAgreementText(agreementText);

        qqLoginButton = (ImageView) findViewById(R.id.image_view_qq);
        qqLoginButton.setOnClickListener(this);

        wechatLoginButton = (ImageView) findViewById(R.id.image_view_wechat);
        wechatLoginButton.setOnClickListener(this);
        weiboLoginButton = (ImageView) findViewById(R.id.image_view_weibo);
        weiboLoginButton.setOnClickListener(this);


    }

    /**
     * 检查网络
     *
     * @return
     */
    private boolean checkNetwork() {
        if (!HttpHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(this, R.string.tip_network_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * 键盘监听
     */
    final void onKeyboardChanged() {
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);

        int totalHeight = r.bottom - r.top;

        // Layout passes fire often, so the work runs only when the visible height has changed
        // since the last pass.
        if (totalHeight != lastWindowHeight) {
            int heightDiff = rootLayout.getRootView().getHeight() - totalHeight;
            // The keyboard counts as open when it hides more than a quarter of the root view. For
            // example, with a 1920 px root and a visible frame of 1000 px, the difference is 920,
            // which is above 480, so the title slides up.
            if (heightDiff > (rootLayout.getRootView().getHeight() / 4)) { // 键盘打开

                AnimationHelper.getInstance().slideUp(titleView, 500L);

            } else { //键盘关闭

                AnimationHelper.getInstance().slideDownAndFadeIn(titleView, 500L);

                // Making both inputs unfocusable also drops their focus, so their focus listeners
                // return the underlines to grey.
                phoneInput.setFocusable(false);
                codeInput.setFocusable(false);
            }
            rootLayout.requestLayout();
            // Stored so that the next layout pass with the same height is skipped.
            lastWindowHeight = totalHeight;
        }
    }

    /**
     * 绑定文本监听
     */
    private void bindTextWatchers() {

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        codeInput.addTextChangedListener(new PasswordTextWatcher(this));

        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        codeInput.setOnFocusChangeListener(new LoginFocusListener(this));
        phoneInput.setOnTouchListener(new LoginEmailTouchListener(this));
        codeInput.setOnTouchListener(new LoginPasswordTouchListener(this));
    }

    /**
     * 注册前校验网络和输入
     *
     * @return
     */
    public boolean checkInput() {
        // Checks run in the order network, phone, then code, and only the first failure's message
        // is shown. The text is trimmed, so input made only of spaces counts as empty.
        int messageId;
        if (!HttpHelper.isNetworkAvailable(getActivity())) {
            messageId = R.string.tip_network_error;
        } else if (phoneInput.getText().toString().trim().length() == 0) {
            messageId = R.string.tip_are_input_phone;
        } else if (codeInput.getText().toString().trim().length() == 0) {
            messageId = R.string.tip_are_input_code;
        } else {
            return true;
        }
        showToast(getString(messageId));
        return false;
    }

    /**
     * 按钮点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        if (v == veryCodeButton) {// 按钮：获取验证码
            if (checkNetwork()) {
                // The count-down starts before the request is sent, so it runs even if the request
                // later fails. The button only becomes clickable once PhoneTextWatcher sees 11
                // characters.
                veryCodeTimer.start();
                FocusApi.getVeryCode(ActivityNavigator.getInputText(phoneInput), veryCodeCallback);
            }
        } else if (v == clearPhoneButton) {// 按钮：一键清除文本框：手机号码
            phoneInput.getText().clear();
        } else if (v == clearCodeButton) {// 按钮：一键清除文本框：验证码
            codeInput.getText().clear();
        } else if (v == passwordLoginText) {// 按钮：跳转（密码登陆）
            ActivityNavigator.startActivity(getActivity(), LoginPasswordActivity.class);
        } else if (v == qqLoginButton) {// 按钮：第三方登陆(QQ)
            if (checkNetwork()) {
                Platform plat = new QQ();
                authorizePlatform(plat);
            }
        } else if (v == wechatLoginButton) {// 按钮：第三方登陆(微信)
            if (checkNetwork()) {
                Platform plat = new Wechat();
                authorizePlatform(plat);
            }
        } else if (v == weiboLoginButton) {// 按钮：第三方登陆(微博)
            if (checkNetwork()) {
                Platform plat = new SinaWeibo();
                authorizePlatform(plat);
            }
        } else if (v == loginButton) {// 按钮：登陆
            // checkInput shows its own toast on failure, so nothing else is needed here.
            if (checkInput()) {
                //Start registration
                FocusApi.registerLogin(ActivityNavigator.getInputText(phoneInput), ActivityNavigator.getInputText(codeInput), registerCallback);

            }

        }
    }

    /**
     * 创建Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setLightStatusBar(this);

        // MobSDK must be set up before onClick creates any Platform object.
        MobSDK.init(this);
        initViews();

        // A 60-second count-down that ticks once per second and is bound to veryCodeButton, which
        // initViews must already have assigned.
        veryCodeTimer = new CountDownHelper(this, 60 * 1000L, 1000L, veryCodeButton);

    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (veryCodeTimer != null) {
            // Cancelling keeps the timer from ticking on the button after the activity is gone.
            veryCodeTimer.cancel();
        }
    }


    /**
     * 退出应用程序
     *
     * @param keyCode 状态码
     * @param event   事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 退出应用程序
            // Back on this screen ends every stacked activity and exits the app instead of
            // returning to a previous page.
            ActivityStack.finishAllAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}

/*
 * Runs the phone-binding step after a third-party sign-in: it keeps the four third-party values
 * from the intent and collects a phone number and a verification code. Tapping the send-code text
 * starts a 60-second countdown and requests a code through sendCodeCallback. Tapping submit runs
 * validateInput and then sends phone and code to registerLogin through registerCallback. Text
 * watchers on both fields are attached in initView, and the countdown is created there and
 * cancelled in onDestroy.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.CountDownHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;

public class LoginBindPhoneActivity extends BaseActivityTwo implements View.OnClickListener {

    // Bundle键1
    String thirdPartyId;
    // Bundle键2
    String thirdPartyToken;
    // Bundle键3
    String thirdPartyName;
    // Bundle键4
    String thirdPartyAvatar;

    // 手机号码编辑框
    EditText phoneEdit;

    // 验证码编辑框
    EditText codeEdit;

    // 发送验证码文本
    TextView sendCodeText;

    // 清除手机号按钮
    ImageView clearPhoneIcon;

    // 清除验证码按钮
    ImageView clearCodeIcon;

    // 提交按钮
    Button submitButton;

    // 用户对象
    PersonBean person;

    private CountDownHelper codeTimer; // 验证码倒计时器
    /**
     * Each callback is built with this at field initialisation, so it holds a reference to the
     * activity for as long as the activity exists.
     */
    private final BaseCallback<CodeMsgBean> sendCodeCallback = new SendCodeCallback(this);
    private final BaseCallback<PersonResultBean> registerCallback = new BindPhoneLoginCallback(this);
    final BaseCallback<CodeMsgBean> loginCallback = new BindPhoneCallback(this);

    @Override
    public void initData(Context context) {
        // The extras are read by the keys "BUNDLE1" to "BUNDLE4"; getStringExtra gives null for
        // any key the intent lacks.
        thirdPartyId = getIntent().getStringExtra("BUNDLE1");
        thirdPartyToken = getIntent().getStringExtra("BUNDLE2");
        thirdPartyName = getIntent().getStringExtra("BUNDLE3");
        thirdPartyAvatar = getIntent().getStringExtra("BUNDLE4");
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_bindphone;
    }

    @Override
    public void initView(View view) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
        closeButton.setOnClickListener(new FinishClickListener(this));

        phoneEdit = (EditText) findViewById(R.id.et_input_mobile);
        codeEdit = (EditText) findViewById(R.id.et_input_code);
        sendCodeText = (TextView) findViewById(R.id.tv_output_get_code);
        sendCodeText.setOnClickListener(this);
        // The send-code text starts unclickable, and no line in this class makes it clickable
        // again.
        sendCodeText.setClickable(false);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_clear_phone);
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon = (ImageView) findViewById(R.id.iv_clear_code);
        clearCodeIcon.setOnClickListener(this);

        // The watchers read phoneEdit and codeEdit, so this call has to come after both are looked
        // up.
        bindTextWatchers();

        submitButton = (Button) findViewById(R.id.btn_bind);
        submitButton.setOnClickListener(this);
        // The countdown runs 60000 ms in 1000 ms steps, which is 60 ticks, and it is given
        // sendCodeText to draw on.
        codeTimer = new CountDownHelper(this, 60000L, 1000L, sendCodeText);
    }

    /**
     * Checks run in a fixed order: network, then phone, then code. The first failure shows one
     * toast and returns false. Input is trimmed, so a field holding only "  " counts as empty.
     */
    public boolean validateInput() {
        if (!HttpHelper.isNetworkAvailable(getActivity2())) {
            showToast(getString(R.string.network_not_use));
            return false;
        } else if (phoneEdit.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.phone_no_null));
            return false;
        } else if (codeEdit.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.vcode_no_null));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == sendCodeText) {
            if (checkNetwork()) {
                // The countdown starts before the request is sent and whatever the request's
                // outcome. The phone field is not checked here, so an empty number is still passed
                // to getVeryCode.
                codeTimer.start();
                FocusApi.getVeryCode(ActivityNavigator.getText(phoneEdit), sendCodeCallback);
            }
        } else if (view == clearPhoneIcon) {
            phoneEdit.getText().clear();
        } else if (view == clearCodeIcon) {
            codeEdit.getText().clear();
        } else if (view == submitButton) {
            // Only submits when all three checks in validateInput pass.
            if (validateInput()) {
                FocusApi.registerLogin(ActivityNavigator.getText(phoneEdit), ActivityNavigator.getText(codeEdit), registerCallback);
            }
        }
    }

    private void bindTextWatchers() {
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        codeEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    /**
     * Checks only the network, and uses a long toast where validateInput uses showToast.
     */
    private boolean checkNetwork() {
        if (!HttpHelper.isNetworkAvailable(getActivity2())) {
            Toast.makeText(getActivity2(), R.string.network_not_use, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The button is disabled only through setClickable. If either length is zero, as with 11 and
     * 0, it becomes unclickable at alpha 0.5; with 11 and 6 it is clickable at full alpha.
     */
    void updateButtonState(Button button, int phoneLength, int codeLength) {
        if (phoneLength == 0 || codeLength == 0) {
            button.setClickable(false);
            button.setAlpha(0.5f);
        } else {
            button.setClickable(true);
            button.setAlpha(1.0f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before initView has created the timer.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}

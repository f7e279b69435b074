/*
 * Handles sign-in with a phone number and a verification code. The send-code text starts a
 * 60-second countdown and requests a code. Submit runs validateInput and then calls registerLogin
 * through registerCallback. A global-layout listener calls into adjustForKeyboard, which drops
 * focus from both fields once the keyboard closes. applyPersonBean stores the returned person,
 * saves an avatar and marks the app as signed in. The countdown is created in initView and
 * cancelled in onDestroy.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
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
import com.garberen.base.BaseApplication;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.CountDownHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.glide.GlideImageLoader;

public class LoginVeryCodeActivity  extends BaseActivityTwo implements View.OnClickListener {
    EditText phoneEdit;
    EditText codeEdit;
     ImageView clearPhoneIcon;
     ImageView clearCodeIcon;
     TextView sendCodeText;
    View accountDivider;
    View passwordDivider;
    private Button submitButton;
    /**
     * Created in initView with sendCodeText as its display. It is null until then, which is why
     * onDestroy checks it.
     */
    private CountDownHelper codeTimer;
    private LinearLayout rootLayout;
    /**
     * Like the password screen, this holds the last visible window height; starting at 0 makes the
     * first layout pass count as a change.
     */
    private int keyboardHeight;
    private final BaseCallback<PersonResultBean> registerCallback = new LoginCallback(this);
    private final BaseCallback<CodeMsgBean> sendCodeCallback = new VeryCodeCallback(this);

    @Override
    public void initData(Context context) {
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_vcode;
    }

    @Override
    public void initView(View view) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
        closeButton.setOnClickListener(new VeryCodeCloseListener(this));
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_input_mobile);
        codeEdit = (EditText) findViewById(R.id.et_input_code);
        sendCodeText = (TextView) findViewById(R.id.tv_output_get_code);
        sendCodeText.setOnClickListener(this);
        // Starts unclickable, and no line in this class sets it clickable again.
        sendCodeText.setClickable(false);
        accountDivider = findViewById(R.id.view_divider_name);
        passwordDivider = findViewById(R.id.view_divider_phone);
        clearPhoneIcon = findViewById(R.id.iv_clear_phone);
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon = findViewById(R.id.iv_clear_code);
        clearCodeIcon.setOnClickListener(this);

        bindTextWatchers();

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // The countdown runs 60000 ms in 1000 ms ticks, which is 60 updates.
        codeTimer = new CountDownHelper(this, 60000L, 1000L, sendCodeText);
    }

    /**
     * Checks network, phone and code in that order and stops at the first failure. Fields holding
     * only spaces count as empty because they are trimmed.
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
                // The countdown starts before the request and whatever its result. The phone field
                // is not validated here, so an empty number is still sent.
                codeTimer.start();
                FocusApi.getVeryCode(ActivityNavigator.getText(phoneEdit), sendCodeCallback);
            }
        } else if (view == clearPhoneIcon) {
            phoneEdit.getText().clear();
        } else if (view == clearCodeIcon) {
            codeEdit.getText().clear();
        } else if (view == submitButton) {
            if (validateInput()) {
                FocusApi.registerLogin(ActivityNavigator.getText(phoneEdit), ActivityNavigator.getText(codeEdit), registerCallback);
            }
        }
    }

    /**
     * Checks only the network and shows a long Toast directly, where validateInput uses showToast.
     */
    private boolean checkNetwork() {
        if (!HttpHelper.isNetworkAvailable(getActivity2())) {
            Toast.makeText(getActivity2(), R.string.network_not_use, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Uses setEnabled; if either length is zero, as with 0 and 4, the button is disabled and
     * dimmed to 0.5.
     */
    final void updateSubmitButton(int phoneLength, int codeLength) {
        if (phoneLength == 0 || codeLength == 0) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
    }

    /**
     * Unlike the password screen, this version ignores where the user touched. Any layout change
     * that leaves a gap of at most a quarter of the root height makes both fields unfocusable; a
     * 2000 px root with 1990 px visible gives 10 ≤ 500.
     */
    final void adjustForKeyboard() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        if (visibleHeight != keyboardHeight) {
            int totalHeight = rootLayout.getRootView().getHeight();
            int keyboardShownHeight = totalHeight - visibleHeight;

            if (keyboardShownHeight <= totalHeight / 4) {

                phoneEdit.setFocusable(false);
                codeEdit.setFocusable(false);
            }
            // The relayout is requested whether the keyboard opened or closed, as long as the
            // height changed.
            rootLayout.requestLayout();
            keyboardHeight = visibleHeight;
        }
    }

    /**
     * Besides the text watchers, this attaches the focus and touch listeners for both fields, and
     * it must run after the fields are looked up.
     */
    private void bindTextWatchers() {
        phoneEdit.addTextChangedListener(new VeryCodeTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeEditTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new VeryCodeFocusListener(this));
        codeEdit.setOnFocusChangeListener(new CodeEditFocusListener(this));
        phoneEdit.setOnTouchListener(new VeryCodeFocusTouchListener(this));
        codeEdit.setOnTouchListener(new VeryCodeTouchListener(this));
    }

    /**
     * A non-empty image name is appended to loadImageUrl and loaded asynchronously into
     * VeryCodeAvatarTarget. A null or empty name decodes the bundled default head and saves it at
     * once. The person is saved and signed-in is set right away, without waiting for the image
     * load.
     */
    void applyPersonBean(PersonBean bean) {
        if (bean.getImage() != null && !bean.getImage().equals("")) {
            String fullUrl = ApiUrls.loadImageUrl + bean.getImage();
            GlideImageLoader.loadInto(getActivity2(), fullUrl, new VeryCodeAvatarTarget(this));
        } else {
            BaseApplication.getInstance().saveAvatar(
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_default_head));
        }
        BaseApplication.getInstance().saveLocalPerson(bean);
        BaseApplication.getInstance().setSignedIn(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before initView.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}

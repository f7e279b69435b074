/*
 * Handles sign-in with an account and a password. initView looks up the views, attaches watchers,
 * focus and touch listeners through bindListeners, and registers a global-layout listener on the
 * root layout. dispatchTouchEvent records the view under each finger-down, and adjustForKeyboard
 * uses that view to decide whether the fields should lose focus once the keyboard closes. The
 * login button runs validateInput and then calls FocusApi.login through loginCallback.
 * passwordVisible tracks which input type the password field currently has.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.PersonBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;

public class LoginPasswordActivity extends BaseActivityTwo implements View.OnClickListener {
    EditText accountEdit;
    EditText passwordEdit;

    ImageView clearAccountIcon;
    ImageView clearPasswordIcon;
    private ImageView togglePasswordIcon;
    View accountDivider;
    View passwordDivider;
    private Button loginButton;
    private LinearLayout rootLayout;
    /**
     * Holds the last visible window height rather than a keyboard height. It starts at 0, so the
     * first adjustForKeyboard call always counts as a change.
     */
    private int keyboardHeight;
    private boolean passwordVisible;
    /**
     * Set on every ACTION_DOWN and cleared when the keyboard is judged open.
     */
    private View touchedView;
    private final BaseCallback<PersonBean> loginCallback = new LoginPasswordCallback(this);

    @Override
    public void initData(Context context) {
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This is recorded before super dispatches the event, so it is already set when child
            // views handle the touch.
            touchedView = StatusBarUtil.findViewAt(getActivity2(), (int) event.getX(), (int) event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initView(View view) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
        closeButton.setOnClickListener(new LoginPasswordCloseListener(this));

        accountEdit = findViewById(R.id.et_input_mobile);
        passwordEdit = findViewById(R.id.et_input_password);

        clearAccountIcon = findViewById(R.id.iv_clear_phone);
        clearAccountIcon.setOnClickListener(this);
        clearPasswordIcon = findViewById(R.id.iv_clear_password);
        clearPasswordIcon.setOnClickListener(this);

        accountDivider = findViewById(R.id.view_divider_name);
        passwordDivider = findViewById(R.id.view_divider_phone);
        togglePasswordIcon = findViewById(R.id.iv_show_pwd);

        bindListeners();

        loginButton = (Button) findViewById(R.id.btn_submit);
        loginButton.setOnClickListener(this);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        // The listener is called on every global layout pass of the window.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginPasswordLayoutListener(this));
    }

    /**
     * Same order as on the code screens: network, account, then password. The first failure shows
     * one toast, and trimmed blank input counts as empty.
     */
    public boolean validateInput() {
        if (!HttpHelper.isNetworkAvailable(getActivity2())) {
            showToast(getString(R.string.network_not_use));
            return false;
        } else if (accountEdit.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.phone_no_null));
            return false;
        } else if (passwordEdit.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.password_no_null));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Both ids open the code-login screen. This id chain is separate from the chain below, so
        // a view is matched against both.
        if (id == R.id.tv_forgetpassword || id == R.id.tv_login_vcode) {
            ActivityNavigator.startActivity(getActivity2(), LoginVeryCodeActivity.class);
        } else if (id == R.id.iv_show_pwd) {
            if (!passwordVisible) {
                passwordVisible = true;
                togglePasswordIcon.setImageResource(R.drawable.eye);
                // The visible-password variation shows the text. Each tap flips passwordVisible,
                // the eye icon and the input type together.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordVisible = false;
                togglePasswordIcon.setImageResource(R.drawable.eye_close);
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end; a
            // six-character password leaves it at 6.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }

        if (view == clearAccountIcon) {
            accountEdit.getText().clear();
        } else if (view == clearPasswordIcon) {
            passwordEdit.getText().clear();
        } else if (view == loginButton) {
            if (validateInput()) {
                FocusApi.login(ActivityNavigator.getText(accountEdit), ActivityNavigator.getText(passwordEdit), loginCallback);
            }
        }
    }
    /**
     * Uses setEnabled, so a disabled button gets no clicks at all. Either length being 0 gives
     * alpha 0.5.
     */
    final void updateLoginButton(int accountLength, int passwordLength) {
        if (accountLength == 0 || passwordLength == 0) {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.5f);
        } else {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
        }
    }

    /**
     * Measures the visible window frame and treats the missing height as the keyboard. With a 2000
     * px root and 1200 px visible, the 800 px gap is over 2000/4 = 500, so the keyboard counts as
     * open and touchedView is cleared. With 1950 px visible the 50 px gap counts as closed, and
     * unless the last touch was on an EditText both fields become unfocusable.
     */
    final void adjustForKeyboard() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        // Acts only when the visible height differs from the last recorded one, so repeated layout
        // passes at the same size do nothing.
        if (visibleHeight != keyboardHeight) {
            int totalHeight = rootLayout.getRootView().getHeight();
            int keyboardShownHeight = totalHeight - visibleHeight;

            if (keyboardShownHeight > totalHeight / 4) {
                touchedView = null;
            } else if (touchedView == null || !(touchedView instanceof EditText)) {
                // 软键盘隐藏时且不是触摸在编辑框上，才让点击编辑框失去焦点
                accountEdit.setFocusable(false);
                // Both fields stay unfocusable until something sets them focusable again; no line
                // in this class does.
                passwordEdit.setFocusable(false);
            }
            rootLayout.requestLayout();
            // Recording the new height here stops the same change from being handled twice.
            keyboardHeight = visibleHeight;
        }
    }
    /**
     * Each field gets its own watcher, focus listener and touch listener. The fields must already
     * be looked up, which is why initView calls this after its findViewById lines.
     */
    private void bindListeners() {
        accountEdit.addTextChangedListener(new LoginPasswordFirstTextWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordSecondTextWatcher(this));
        accountEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new LoginPasswordUnderlineFocusListener(this));
        accountEdit.setOnTouchListener(new AccountEditTouchListener(this));
        passwordEdit.setOnTouchListener(new PasswordEditTouchListener(this));
    }
}

/*
 * Builds a horizontal search box in code from a search icon, a single-line EditText and a hidden
 * clear button, and reports user actions through two optional callbacks. Submitting from the
 * keyboard passes the trimmed text to the ResultCallBack and hides the keyboard. Text changes
 * toggle the clear button and report emptiness, and focus changes of the text field go to the
 * EditTextFocusCallBack. Either callback can be set or replaced at any time, because each listener
 * checks for null when it fires. setOriginal resets text, focus and keyboard in one call.
 */
package com.garberen.widght.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;

/**
 * 搜索框：输入关键字后按软键盘的搜索提交，右侧按钮清空。
 * The box itself takes focus first, so the text field is only focused when the user taps it.
 */
public class MySearchView extends LinearLayout {
    private final EditText editText;
    private final ImageView clearView;
    private ResultCallBack resultCallBack;
    private EditTextFocusCallBack focusCallBack;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted to pixels: with density 2, pad is 20 px and icon is
        // 32 px.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        int icon = (int) (16 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The container can take focus in touch mode, so it can hold focus instead of the text
        // field; setOriginal relies on this when it calls requestFocus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A background set through XML attributes is kept; the default drawable applies only when
        // none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.search_text_bg);
        }
        setPadding(pad, 0, pad, 0);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.drawable.ic_search);
        addView(searchIcon, new LayoutParams(icon, icon));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(14);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setHint(R.string.search_view_hint);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setPadding(pad, pad / 2, pad, pad / 2);
        // Width 0 with weight 1 lets the text field take all the space left between the two
        // fixed-size icons.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearView = new ImageView(context);
        clearView.setImageResource(R.drawable.ic_search_clear);
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(icon, icon));

        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, which then hides this button and reports
                // empty to the focus callback.
                editText.setText("");
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a plain Enter key instead of the search action; only the
                // key-down counts, so one press submits once.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                    return false;
                }
                String key = editText.getText().toString().trim();
                // Blank or whitespace-only input is not submitted, but the keyboard is still
                // hidden and the action is consumed.
                if (key.length() > 0 && resultCallBack != null) {
                    resultCallBack.SearchAction(key);
                }
                hideKeyboard();
                return true;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusCallBack != null) {
                    focusCallBack.focus(hasFocus);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                clearView.setVisibility(empty ? GONE : VISIBLE);
                if (focusCallBack != null) {
                    focusCallBack.isNoText(empty);
                }
            }
        });
    }

    public void setOnClickSearch(ResultCallBack callBack) {
        resultCallBack = callBack;
    }

    public void setEditFocusCallBack(EditTextFocusCallBack callBack) {
        focusCallBack = callBack;
    }

    /** Back to the untouched state: empty, unfocused, keyboard hidden. */
    public void setOriginal() {
        editText.setText("");
        editText.clearFocus();
        requestFocus();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

/*
 * Runs the height step of registration. It reads the PersonBean from the intent and picks a
 * default height from the stored gender. It sets a 130 to 220 ruler to that default and attaches a
 * scroll listener. heightText, currentHeight and personCallback are package-visible for the
 * listeners that update and save the height.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.PersonBean;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.rulerview.HorizontalRuler;

public class LoginHeightActivity extends BaseActivityTwo {
    private HorizontalRuler heightRuler;
    private int defaultHeight;
    PersonBean person;
    /**
     * Starts at 0; this class never assigns it.
     */
    int currentHeight;
    TextView heightText;
    BaseCallback<PersonBean> personCallback = new LoginHeightRegisterCallback(this);

    @Override
    public void initData(Context context) {
        person = (PersonBean) getIntent().getSerializableExtra("BUNDLE1");
        // Only gender "0" gives 175. Any other value, null included, gives 160, because
        // "0".equals(null) is false.
        defaultHeight = "0".equals(person.getGender()) ? 175 : 160;
        // heightRuler is assigned in initView, so initView must run before this line.
        heightRuler.showIntegerMaxMinNum(true, defaultHeight, 130, 220);
        heightRuler.setOnScrollListener(new LoginHeightRulerScrollListener(this));
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_height;
    }

    @Override
    public void initView(View view) {
        ((LinearLayout) findViewById(R.id.close_layout)).setOnClickListener(new LoginHeightCloseListener(this));
        heightText = findViewById(R.id.tv_height);
        heightRuler = findViewById(R.id.ruler);
        ((Button) findViewById(R.id.btn_register_next)).setOnClickListener(new LoginHeightSaveClickListener(this));
    }
}

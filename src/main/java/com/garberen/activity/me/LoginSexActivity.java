/*
 * Runs the sex-selection step of registration. It reads a PersonBean from the intent and wires
 * close, next and radio-group listeners, each built with this. selectedSex and person are
 * package-visible so the listeners can record the choice and pass it on.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.PersonBean;
import com.garberen.util.StatusBarUtil;

public class LoginSexActivity extends BaseActivityTwo {
    // 性别，默认为未选择
    int selectedSex = -1;

    // 用户对象
    PersonBean person;

    @Override
    public void initData(Context context) {
        // Gives null when "BUNDLE1" is absent.
        person = (PersonBean) getIntent().getSerializableExtra("BUNDLE1");
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_sex;
    }

    @Override
    public void initView(View view) {
        ((LinearLayout) findViewById(R.id.close_layout)).setOnClickListener(new LoginSexCloseListener(this));
        Button nextButton = findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(new LoginSexNextListener(this));
        RadioGroup sexOptions = findViewById(R.id.rg_empty_data);
        RadioButton maleOption = findViewById(R.id.rb_male);
        RadioButton femaleOption = findViewById(R.id.rb_female);
        // The check listener receives both options and the next button, so it can update all three
        // when the selection changes.
        sexOptions.setOnCheckedChangeListener(new LoginSexCheckedListener(this,maleOption,femaleOption,nextButton));
    }

}

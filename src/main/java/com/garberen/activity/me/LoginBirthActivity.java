/*
 * Runs the birth-year step of registration. It takes a PersonBean from the intent, shows a
 * horizontal year ruler, and wires the close, ruler-scroll and next listeners, each built with
 * this. birthText, selectedYear and person are package-visible so those listeners can read and
 * update them.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.PersonBean;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.rulerview.HorizontalRuler;

public class LoginBirthActivity extends BaseActivityTwo {

    // 用户对象
    PersonBean person;

    // 出生年份文本框
    TextView birthText;

    // 选择的年份，默认为0
    int selectedYear = 0;

    @Override
    public void initData(Context context) {
        // getSerializableExtra gives null when "BUNDLE1" is absent, and the cast lets that null
        // through.
        person = (PersonBean) getIntent().getSerializableExtra("BUNDLE1");
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_brith;
    }

    @Override
    public void initView(View view) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
        closeButton.setOnClickListener(new LoginBirthCloseListener(this));

        birthText = (TextView) findViewById(R.id.tv_birth);
        HorizontalRuler ruler = (HorizontalRuler) findViewById(R.id.ruler);
        // The height screen passes its arguments in the same order, so 1990 is the starting year
        // and 1900 to 2200 is the range.
        ruler.showIntegerMaxMinNum(true, 1990, 1900, 2200);
        ruler.setOnScrollListener(new RulerScrollListener(this));
        Button nextButton = (Button) findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(new BirthdayNextClickListener(this));
    }

}

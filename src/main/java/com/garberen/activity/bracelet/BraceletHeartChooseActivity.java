/*
 * Lets the user choose a heart-rate training preference. Each option saves a code from 1 to 5 with
 * AppPrefs.setHeartTrainAttr and closes the screen.
 */
package com.garberen.activity.bracelet;

import android.os.Bundle;
import android.view.View;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.AppPrefs;
import com.garberen.util.StatusBarUtil;

/**
 * 心率课表偏好选择
 */
public class BraceletHeartChooseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Saves the code first and then finishes, so the earlier screen can read the new value when it
     * resumes.
     */
    protected void saveChoiceAndFinish(int attr ) {
        AppPrefs.setHeartTrainAttr(getActivity2(), attr );
        finish();
    }

    @Override
    public void onClick(View v) {
        // Codes: auto 1, fat burning 2, capacity 3, speed endurance 4, limit 5. Any other id is
        // ignored.
        switch ( v.getId() ) {
            case R.id.ll_fat_burning :
                saveChoiceAndFinish(2);
                break;
            case R.id.ll_capacity :
                saveChoiceAndFinish(3);
                break;
            case R.id.ll_speed_endurance :
                saveChoiceAndFinish(4);
                break;
            case R.id.ll_limit :
                saveChoiceAndFinish(5);
                break;
            case R.id.ll_auto :
                saveChoiceAndFinish(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_bracelet_heart_choose);

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new BraceletHeartChooseFinishListener(this));

    }
}

package com.garberen.activity.plan;

import com.garberen.widght.wheel.views.OnAddressCListener;

class GenderSelectListener implements OnAddressCListener {
    final MyPlanCreateActivity outerActivity;

    GenderSelectListener(MyPlanCreateActivity myPlanCreateActivity) {
        outerActivity = myPlanCreateActivity;
    }

    @Override
    public void onClick(String gender) {
        // Only the exact value "男" stays "男", and every other value becomes "女". A null value
        // throws here.
        if (gender.equals("男")){
            outerActivity.gender = "男";
        }else {
            outerActivity.gender = "女";
        }
        outerActivity.genderText.setText(gender);
    }
}

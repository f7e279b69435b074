package com.garberen.activity.plan;

import com.garberen.widght.wheel.views.OnAddressCListener;

class GenderSelectListener implements OnAddressCListener {
    final MyPlanCreateActivity outerActivity;

    GenderSelectListener(MyPlanCreateActivity myPlanCreateActivity) {
        outerActivity = myPlanCreateActivity;
    }

    @Override
    public void onClick(String gender) {
        // Only the exact value "男" maps to "0", and every other value maps to "1". A null value
        // throws here.
        if (gender.equals("男")){
            outerActivity.gender = "0";
        }else {
            outerActivity.gender = "1";
        }
        outerActivity.genderText.setText(gender);
    }
}

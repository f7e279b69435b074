/*
 * Picker callback that keeps the first picked value as the height and ignores the other two. For
 * example, "170" is shown as "170 cm".
 */
package com.garberen.activity.me;

import com.garberen.widght.wheel.views.OnBirthListener;

class HeightPickListener implements OnBirthListener {
    HeightPickListener(UseDeailInfoActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(String birthday,String birthday2,String birthday3) {
        activity.height = birthday;
        activity.heightText.setText(activity.height + " cm");
    }

    final UseDeailInfoActivity activity;
}

/*
 * Wheel-picker callback that stores the chosen gender as a code and shows the chosen label.
 */
package com.garberen.activity.me;

import com.garberen.widght.wheel.views.OnAddressCListener;

class GenderPickListener implements OnAddressCListener {
    @Override
    public void onClick(String gender) {
        // "男" maps to "0"; every other label maps to "1".
        if (gender.equals("男")) {
            activity.gender = "0";
        } else {
            activity.gender = "1";
        }
        activity.genderText.setText(gender);
    }

    GenderPickListener(UseDeailInfoActivity activity2) {
        activity = activity2;
    }

    final UseDeailInfoActivity activity;
}

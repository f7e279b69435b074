/*
 * Moves sign-up from the gender choice to LoginBirthActivity, carrying the person object forward
 * in a bundle.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.util.ActivityNavigator;

class LoginSexNextListener implements View.OnClickListener {
    final LoginSexActivity activity;

    LoginSexNextListener(LoginSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // -1 means no gender has been chosen, so clicks before a radio is checked do nothing.
        if (activity.selectedSex == -1) return;
        // Gender is stored as a string, for example 1 becomes "1".
        activity.person.setGender(activity.selectedSex + "");
        Bundle bundle = new Bundle();
        // LoginBirthActivity must read the person back under the key "BUNDLE1".
        bundle.putSerializable("BUNDLE1", activity.person);
        ActivityNavigator.navigateTo(activity.getActivity2(), LoginBirthActivity.class, bundle);
    }
}

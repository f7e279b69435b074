/*
 * Picker callback that maps the chosen interest label to its index in the interests array and
 * shows the label.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.R;
import com.garberen.widght.wheel.views.OnAddressCListener;

class InterestPickListener implements OnAddressCListener {
    InterestPickListener(UseDeailInfoActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(String interest) {

        // The index is stored as a string, so the third entry gives "2". A label that is not found
        // leaves the previous value in place, and with duplicate labels the last match wins.
        for (int i=0;i<activity.getResources().getStringArray(R.array.interests).length;i++){
            if (interest.equals(activity.getResources().getStringArray(R.array.interests)[i])){
                activity.interest=i+"";
            }
        }
        Log.i("iiiiiiinterest",activity.interest);
        activity.interestText.setText(interest);
    }

    final UseDeailInfoActivity activity;
}

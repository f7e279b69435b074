/*
 * Copies an address-picker result into the create activity, storing province and city and showing
 * them together as one label.
 */
package com.garberen.activity.group;

import com.garberen.dialog2.AddressPicker;
import com.garberen.util.StringUtils;

class AreaPickListener implements AddressPicker.OnAddressSelectedListener {
    final GroupCreateActivity activity;

    AreaPickListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String province, String city) {
        // Both parts must be non-empty, or the earlier choice and label stay as they were; e.g. A
        // and B are shown as A-B.
        if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city)) {
            this.activity.province = province;
            this.activity.city = city;
            this.activity.provinceText.setText(province + "-" + city);
        }
    }
}

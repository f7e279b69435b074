/*
 * On a wheel change, enlarges and records the new province, loads its city list from cityMap and
 * resets the city wheel to the first city.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;


class ProvinceChangeListener implements OnWheelChangedListener {
    final AddressPicker owner; 

    ProvinceChangeListener(AddressPicker picker) {
        owner = picker;
    }

    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        String text = (String) owner.provinceAdapter.getItemText(wheel.getCurrentItem());
        owner.updateTextSizes(text, owner.provinceAdapter);
        owner.province = text;
        // cityMap must hold a non-empty list for every province text; a missing key yields null,
        // and get(0) then fails.
        owner.cities = owner.cityMap.get(text);
        owner.city = owner.cities.get(0); 
        owner.updateCityWheel(owner.cities, 0);
    }
}

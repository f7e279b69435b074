/*
 * Keeps the picker's city in step with a wheel: on each change it reads the current item's text
 * from cityAdapter, stores it as city and enlarges that text among the adapter's views.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class CityChangeListener implements OnWheelChangedListener{
    final AddressPicker owner;
    
	CityChangeListener(AddressPicker picker){
		 owner = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		String str = (String) owner.cityAdapter.getItemText(wheel.getCurrentItem());
        owner.city = str;
        owner.updateTextSizes(str, owner.cityAdapter);
	}


}

/*
 * After a wheel scroll ends, looks up the wheel's current item in the picker's city adapter and
 * re-sizes the city texts so that item is large; the stored city is not touched here.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class CityScrollListener implements OnWheelScrollListener {
    final AddressPicker owner;
    
	CityScrollListener(AddressPicker picker){
		 owner = picker;
	 }

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String str = (String) owner.cityAdapter.getItemText(wheel.getCurrentItem());
	    owner.updateTextSizes(str, owner.cityAdapter);
	}


}

/*
 * After a wheel scroll ends, looks up the wheel's current item in the picker's province adapter
 * and re-sizes the province texts so that item is large; the stored province is not touched.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class ScrollSettleListener implements OnWheelScrollListener {
	final AddressPicker owner;
	
	ScrollSettleListener(AddressPicker picker){
		owner = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String str = (String) owner.provinceAdapter.getItemText(wheel.getCurrentItem());
	    owner.updateTextSizes(str, owner.provinceAdapter);
	    
	}

}

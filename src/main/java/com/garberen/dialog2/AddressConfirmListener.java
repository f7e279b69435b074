/*
 * Forwards the address dialog's confirm click to the picker's callback with the province and city
 * strings the picker currently holds, or does nothing when no callback is set.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

class AddressConfirmListener implements DialogInterface.OnClickListener{
	final AddressPicker owner;
	
	AddressConfirmListener(AddressPicker picker){
		owner = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 if (owner.callback != null) {
			 owner.callback.onAddressSelected(owner.province, owner.city);
	     }
	}


}

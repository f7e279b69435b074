/*
 * Sends any click on its view to the owning MedalViewHolder's dismissPopup.
 */
package com.garberen.dialog2;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {
    final MedalViewHolder owner;

    DelegateClickListener(MedalViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}

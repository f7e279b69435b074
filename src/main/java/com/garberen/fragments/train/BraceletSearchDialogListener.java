/*
 * Confirm/cancel callback held for MainSportFragment. Confirming opens the bracelet
 * search-and-bind screen from the fragment's current activity, and cancelling does nothing.
 */
package com.garberen.fragments.train;

import com.garberen.activity.bracelet.BraceletSearchBindActivity;
import com.garberen.callback.ConfirmListener;
import com.garberen.util.ActivityNavigator;

class BraceletSearchDialogListener implements ConfirmListener {
    final MainSportFragment owner;

    BraceletSearchDialogListener(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void confirm() {
        ActivityNavigator.startActivity(this.owner.getActivity(), BraceletSearchBindActivity.class);
    }

    @Override
    public void cancel() {
    }
}

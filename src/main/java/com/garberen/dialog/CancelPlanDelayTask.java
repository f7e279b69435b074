package com.garberen.dialog;

import com.garberen.base.BaseApplication;
import com.garberen.util.DialogHelper;

class CancelPlanDelayTask implements Runnable {
    final CancelPlanDialog owner;

    CancelPlanDelayTask(CancelPlanDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        // A failed network check shows the info dialog; with the network up, the request is sent
        // only when signedIn is set.
        if (!this.owner.helper.checkNetwork() || !this.owner.helper.isConnected()) {
            DialogHelper.showInfoDialog(this.owner.context);
        } else if (BaseApplication.getInstance().isSignedIn()) {
            this.owner.sendCancelPlanRequest(this.owner.planId);
        }
    }
}

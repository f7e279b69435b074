package com.garberen.dialog;

import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.util.DialogHelper;

/**
 * Sends the request only when both network checks pass, isSignedIn() is true and targetId is
 * non-null. A false flag or null target does nothing.
 */
class ConfirmFollowTask implements Runnable {
    final FollowDialog2 dialog;

    ConfirmFollowTask(FollowDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.dataHelper.checkNetwork()) {
            if (dialog.dataHelper.isConnected()) {
                if(BaseApplication.getInstance().isSignedIn()) {
                    if (dialog.targetId != null) {
                        dialog.sendFollowRequest(FocusApi.getPerson().getUid(), dialog.targetId);
                    }
                }
            } else {
                // Both failed network checks show the same info dialog.
                DialogHelper.showInfoDialog(dialog.context);
            }
        }else{
            DialogHelper.showInfoDialog(dialog.context);
        }
    }

}

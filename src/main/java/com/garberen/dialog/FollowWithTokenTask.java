/*
 * Runs the unfollow step for its FollowConfirmDialog: a failed network check shows the info
 * dialog; otherwise the request for the current user and the dialog's targetId is sent only when
 * signed in and targetId isn't null.
 */
package com.garberen.dialog;

import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.util.DialogHelper;

class FollowWithTokenTask implements Runnable {
    final FollowConfirmDialog owner;

    FollowWithTokenTask(FollowConfirmDialog cancelDialog) {
        this.owner = cancelDialog;
    }

    @Override
    public void run() {
        if (!this.owner.dataHelper.checkNetwork() || !this.owner.dataHelper.isConnected()) {
            DialogHelper.showInfoDialog(this.owner.context);
        } else if (BaseApplication.getInstance().isSignedIn() && this.owner.targetId != null) {
            this.owner.sendUnfollowRequest(FocusApi.getPerson().getUid(), this.owner.targetId);
        }
    }
}

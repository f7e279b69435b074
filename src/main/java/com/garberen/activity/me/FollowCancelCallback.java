/*
 * Answers the cancel-follow confirmation on the personal homepage. Confirming clears the pending
 * flag and sends the unfollow request for the viewed uid, with the result going to the activity's
 * followCallback. Declining only restores immersive sticky mode.
 */
package com.garberen.activity.me;

import com.garberen.api.FocusApi;
import com.garberen.callback.ConfirmListener;
import com.garberen.util.StatusBarUtil;

class FollowCancelCallback implements ConfirmListener{
    final PersonalHomePageActivity personalHomePageActivity;

    FollowCancelCallback(PersonalHomePageActivity personalHomePageActivity) {
        this.personalHomePageActivity = personalHomePageActivity;
    }

    @Override
    public void confirm() {
        // Clear the pending follow flag
        this.personalHomePageActivity.isFollowPending = false;
        // Send request to cancel follow
        FocusApi.cancelFollow(this.personalHomePageActivity.homepageUid, this.personalHomePageActivity.followCallback);
    }

    @Override
    public void cancel() {
        // Set window as immersive
        StatusBarUtil.setImmersiveStickyMode(this.personalHomePageActivity.getActivity2());
    }
}

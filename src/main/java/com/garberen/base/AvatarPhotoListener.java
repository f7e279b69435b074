/*
 * Forwards a saved photo's path to a PhotoCallback, along with the activity's photoView cast to
 * RoundImageView, or null when photoView is any other view. A failed photo calls nothing.
 */
package com.garberen.base;

import com.garberen.widght.discover.RoundImageView;

/**
 * Hands the saved photo's path to a PhotoCallback, with the view given to uploadAvatar.
 */
class AvatarPhotoListener implements PhotoListener {
    final BaseActivityTwo activity;
    final BaseActivityTwo.PhotoCallback callback;

    AvatarPhotoListener(BaseActivityTwo activity, BaseActivityTwo.PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void success(String path) {
        RoundImageView view = null;
        if (activity.photoView instanceof RoundImageView) {
            view = (RoundImageView) activity.photoView;
        }
        callback.onCallback(view, path);
    }

    @Override
    public void error() {
    }
}

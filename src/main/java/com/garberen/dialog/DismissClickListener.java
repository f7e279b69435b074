/*
 * Closes the SignInScoreDialog it was built with on any click; that dialog attaches it to its
 * close icon.
 */
package com.garberen.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SignInScoreDialog owner;

    DismissClickListener(SignInScoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}

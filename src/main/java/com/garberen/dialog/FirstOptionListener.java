/*
 * Sends code 4 to the owning ChoiceDialog2's callback and then dismisses that dialog; it is wired
 * to the bt_pick button.
 */
package com.garberen.dialog;

import android.view.View;

class FirstOptionListener implements View.OnClickListener {
    final ChoiceDialog2 owner;

    FirstOptionListener(ChoiceDialog2 choiceDialog) {
        this.owner = choiceDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.callback.sendEmptyMessage(4);
        this.owner.dismiss();
    }
}

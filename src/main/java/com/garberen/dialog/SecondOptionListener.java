/*
 * Sends code 5 to the owning ChoiceDialog2's callback and then dismisses that dialog; it is wired
 * to the bt_take button.
 */
package com.garberen.dialog;

import android.view.View;

class SecondOptionListener implements View.OnClickListener {
    final ChoiceDialog2 owner;

    SecondOptionListener(ChoiceDialog2 choiceDialog) {
        this.owner = choiceDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.callback.sendEmptyMessage(5);
        this.owner.dismiss();
    }
}

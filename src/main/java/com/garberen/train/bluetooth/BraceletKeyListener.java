package com.garberen.train.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BraceletKeyListener implements DialogInterface.OnKeyListener {
    final BraceletUpdateUtil owner;

    BraceletKeyListener(BraceletUpdateUtil owner) {
        this.owner = owner;
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean exit = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exit = true;
        }

        return exit;
    }
}

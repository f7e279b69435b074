/*
 * Dialog key listener that consumes every back-key event, so a back press cannot dismiss the
 * dialog, and leaves all other keys to default handling.
 */
package com.garberen.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event ) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	return true;
        }
        return false;
    }
}

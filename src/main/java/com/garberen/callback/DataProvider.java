/*
 * Supplies a TextDialog through getData and exposes a refresh request.
 */
package com.garberen.callback;

import com.garberen.dialog.TextDialog;

public interface DataProvider {
    void refresh();

    TextDialog getData();
}

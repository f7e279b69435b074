/*
 * Two-method callback: ConfirmPopup's confirm button calls confirm, its cancel paths call cancel.
 */
package com.garberen.callback;

public interface ConfirmListener {
    void confirm();

    void cancel();
}

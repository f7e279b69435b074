/*
 * Single no-argument callback, invoked through onTrigger.
 */
package com.garberen.callback;

public interface TriggerListener {
    void onTrigger();
}

/*
 * Single-method callback that is handed a Bitmap through onBitmapReady.
 */
package com.garberen.callback;

import android.graphics.Bitmap;

public interface OnBitmapListener {
    public void onBitmapReady(Bitmap bitmap);
}

/*
 * An LRU bitmap cache whose capacity counts bytes, because each entry weighs its bitmap's
 * getByteCount.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class SizedBitmapCache extends LruCache<String, Bitmap> {
    final AsyncImageLoader owner;

    SizedBitmapCache(AsyncImageLoader asyncImageLoader, int maxSize) {
        super(maxSize);
        owner = asyncImageLoader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}

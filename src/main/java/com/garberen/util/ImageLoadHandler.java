/*
 * Handler that receives the bitmap posted by ImageDownloadThread and passes it, cast from
 * message.obj and possibly null, to the callback along with the target ImageView. The no-argument
 * super() ties it to the Looper of the thread that creates it.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {
    final BitmapLoader loader;
    final BitmapLoader.ImageLoadedCallback callback;
    final ImageView imageView;
    ImageLoadHandler(BitmapLoader loader, BitmapLoader.ImageLoadedCallback callback, ImageView imageView) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message message) {
        callback.onImageLoaded(imageView, (Bitmap)message.obj);
    }
}

/*
 * Background thread that fetches one image URL and decodes it to a Bitmap. It stores a soft
 * reference to the bitmap in the loader's cache and posts it to the handler as message 0. It then
 * writes the bitmap as a PNG into cachePath, named after the URL's last path segment.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread {
    final String cachePath;
    final BitmapLoader loader;
    final String url;
    final Handler handler;
    ImageDownloadThread(final BitmapLoader loader, final String url, final Handler handler,String cachePath) {
        this.cachePath = cachePath;
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }


    @Override
    public void run(){

        InputStream inputStream = ImageLoader.openStream(url);

        // Data that cannot be decoded yields a null bitmap, which is still cached and sent to the
        // handler.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A soft reference lets the system reclaim the bitmap under memory pressure, so cache
        // readers must allow for a cleared entry.
        loader.cache.put(url, new SoftReference<>(bitmap));

        // The bitmap is posted before the file is written, so the UI does not wait on disk.
        Message message = handler.obtainMessage(0, bitmap);

        handler.sendMessage(message);

        File fileFolder = new File(cachePath);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        File file = new File(cachePath + url.substring(url.lastIndexOf("/") + 1));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG,100, fos);
            }
            fos.close();
            // When there is no bitmap the file has been created but left empty, so it is deleted.
            if (bitmap == null) {
                file.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}

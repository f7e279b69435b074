package com.garberen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载: a memory cache in front of background downloads. loadBitmap gives a cached bitmap
 * at once; otherwise it returns null and the callback gets the bitmap (null on failure) on the
 * main thread, with the image's file name.
 */
public class CachedImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static LruCache<String, Bitmap> memoryCache;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CachedImageLoader(Context context) {
        synchronized (CachedImageLoader.class) {
            if (memoryCache == null) {
                // An eighth of the heap, counted in bytes
                memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getRowBytes() * value.getHeight();
                    }
                };
            }
        }
    }

    public Bitmap loadBitmap(final String url, final ImageLoadCallback callback) {
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            return cached;
        }
        final String name = nameOf(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(bitmap, name);
                        }
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap download(String url) {
        InputStream in = ImageLoader.openStream(url);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The image's file name: the text after the last "/" or "=", so "...&image=a.png" gives
     * "a.png".
     */
    private static String nameOf(String url) {
        int cut = Math.max(url.lastIndexOf('/'), url.lastIndexOf('='));
        return url.substring(cut + 1);
    }

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap, String tag);
    }

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap, String iconName);
    }
}

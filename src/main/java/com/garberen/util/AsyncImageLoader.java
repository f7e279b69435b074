/*
 * Shows remote bitmaps in ImageViews through a singleton created on first use. display() sets a
 * memory-cache hit at once. On a miss it tags the view with its URL, queues it in pendingViews
 * and, unless loading is paused, flushes the queue into a thread pool. Each task reads the cache
 * or downloads and caches the bitmap, then posts it to a Handler bound to the submitting thread;
 * that Handler sets the bitmap only if the view's tag still names the URL. pauseLoading and
 * resumeLoading gate the flushing, and resumeLoading submits whatever queued up in the meantime.
 */
package com.garberen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    private boolean loadEnabled = true;
    private static AsyncImageLoader instance;
    private ExecutorService executor;
    private LruCache<String, Bitmap> memoryCache;
    private Map<String, ImageView> pendingViews;
    private AsyncImageLoader(Context cxt) {
        // The pool holds the processor count plus one threads, so a four-core device runs at most
        // five downloads at once.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        // The budget is in bytes because SizedBitmapCache weighs each entry by getByteCount; a 192
        // MB heap limit gives a 32 MB cache.
        int maxMemory  = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 6;
        memoryCache = new SizedBitmapCache(this, cacheSize);
        pendingViews = new HashMap<String, ImageView>();
    }
    public static AsyncImageLoader getInstance(Context cxt) {
        if (instance == null) {
            instance = new AsyncImageLoader(cxt);
        }
        return instance;
    }
    private void submitLoad(String url, ImageView imageView) {
        // The Handler is built here, on the thread calling submitLoad, so handleMessage runs on
        // that thread's Looper and not on the pool thread.
        executor.submit(new BitmapLoadTask(new ImageViewHandler(url, imageView), url));
    }
    /**
     * 先取缓存，没有则下载并缓存
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        // The cache is checked again on the pool thread because an earlier task for the same URL
        // may have filled it after display() missed.
        if ((bitmap = getCached(url)) == null) {
            bitmap = downloadBitmap(url);
            if (bitmap != null) {
                cacheBitmap(url, bitmap);
            }
        }
        return bitmap;
    }
    private void flushPending() {
        // display() holds the same lock while queueing, so no view can slip in between the submit
        // loop and clear().
        synchronized (pendingViews) {
            for (ImageView imageView : pendingViews.values()) {
                if (imageView == null || imageView.getTag() == null) {
                    continue;
                }
                // The tag is read now, so if display() re-tagged the view while loading was
                // paused, only its latest URL is loaded.
                String url = (String) imageView.getTag();
                submitLoad(url, imageView);
            }
            pendingViews.clear();
        }
    }
    public Bitmap getCached(String url) {
        return memoryCache.get(url);
    }

    /**
     * 显示图片
     * @param url
     * @param view
     */
    public AsyncImageLoader display(String url, ImageView view) {
        if (url == null) {
            return instance;
        }
        Bitmap bitmap = getCached(url);
        if (bitmap != null) {
            // Tagging on a hit too makes any in-flight task for an older URL on this view fail the
            // tag check and leave the image alone.
            view.setTag(url);
            view.setImageBitmap(bitmap);
        }else {
            synchronized (pendingViews) {
                view.setTag(url);
                // Entries are keyed by the view's hash code, so queueing the same view again
                // replaces its entry instead of adding a second load.
                pendingViews.put(Integer.toString(view.hashCode()), view);
            }
            // While loading is paused the view stays queued until resumeLoading flushes it.
            if (loadEnabled) {
                flushPending();
            }
        }
        return instance;
    }
    public void pauseLoading() {
        loadEnabled = false;
    }
    public void resumeLoading() {
        loadEnabled = true;
        flushPending();
    }
    public void cacheBitmap(String url, Bitmap bitmap) {
        // The first bitmap cached for a URL is kept, and later ones for that URL are dropped.
        if (getCached(url) == null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL urlPath = new URL(url);
            is = (InputStream)urlPath.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a malformed URL or an I/O failure the stream is still null and decodeStream
        // returns null, so nothing gets cached.
        bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    private class BitmapLoadTask implements Callable<String>{
        private String url;
        private Handler handler;
        public BitmapLoadTask(Handler handler, String url){
            this.url = url;
            this.handler = handler;
        }
        @Override
        public String call() throws Exception {
            final Message msg = new Message();
            msg.obj = loadBitmap(url);
            if (msg.obj != null) {
                handler.sendMessage(msg);
            }
            return url;
        }
    }
    private class ImageViewHandler extends Handler {
        String url;
        ImageView imageView;
        public ImageViewHandler(String url, ImageView imageview) {
            this.url = url;
            this.imageView = imageview;
        }
        @Override
        public void handleMessage(Message msg) {
            // The tag may have changed since submission, as in a recycled list row, so the bitmap
            // is set only if the tag still names this URL.
            if (imageView.getTag().equals(url)) {
                if (msg.obj != null) {
                    Bitmap b = (Bitmap) msg.obj;
                    imageView.setImageBitmap(b);
                }
            }
        }
    }
}

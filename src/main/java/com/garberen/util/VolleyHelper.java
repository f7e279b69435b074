/*
 * Holds one Volley RequestQueue, made from the application context on the first getInstance(), and
 * an ImageLoader over a two-level cache. LruBitmapCache keeps bitmaps in memory by byte size. Any
 * entry that leaves memory is written as a PNG through DiskImageCache, and memory misses are read
 * back from that directory. DiskImageCache picks its directory in build(): external storage when
 * mounted, otherwise the app cache dir, with files named by URL hash. addRequest applies caching
 * and retry settings before queueing.
 */
package com.garberen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garberen.base.BaseApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VolleyHelper {


    private static VolleyHelper instance;
    private ImageLoader imageLoader;

    private RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        // The budget is 5 × 1024 × 1024 in sizeOf's units, which is 5 MiB of pixels. Disk caching
        // is on, with the default directory named "wherewego". maxAge 0 is ignored by the builder,
        // and debug is on, so each get and put logs statistics.
        LruBitmapCache imageCache = LruBitmapCache.create(1024 * 1024 * 5, true, null, "wherewego", 0, true);
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public static VolleyHelper getInstance() {
        if (instance == null) {
            // The queue is built from the application context, not from a caller's Context.
            instance = new VolleyHelper(BaseApplication.getAppContext());
        }
        return instance;
    }

    public void addRequest(StringRequest request) {
        // Non-POST responses may be served from Volley's cache, but POST responses never are.
        request.setShouldCache(true);
        if( request.getMethod() == Request.Method.POST ){
            request.setShouldCache(false);
        }
        // The policy sets a 1000 ms initial timeout and one retry, with Volley's default backoff
        // multiplier lengthening the retry's timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static class DiskImageCache implements ImageLoader.ImageCache {

        private int missCount;
        private int hitCount;
        private boolean externalStorage = false;
        private File cacheDir;
        private String dirName;
        private long expiryTime;//缓存时间
        private boolean usingInternal = false;
        private boolean debug = false;
        private File internalDir;
        private int saveCount;
        private int saveFailureCount;

        public DiskImageCache() {
            this(-1702967296L, "wx");
        }

        public DiskImageCache(long expiryTime, String dirName) {
            this.expiryTime = expiryTime;
            this.dirName = dirName;
        }

        /**
         * The file name is the decimal String.hashCode of the URL and may carry a minus sign; two
         * URLs with equal hashes share one file.
         */
        public static String hashKeyForDisk(String imageUrl) {
            return "" + imageUrl.hashCode();
        }

        /**
         * PNG is lossless, so the quality value 100 has no effect. The bitmap is not recycled
         * after writing and may still be drawn afterwards.
         */
        private final boolean writeToFile(String imageUrl, Bitmap bm) {
            File diskFile = getFile(imageUrl);
            boolean result = false;
            DataOutputStream outputStream = null;
            try {
                outputStream = new DataOutputStream(new FileOutputStream(diskFile));
                result = bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (debug)
                    System.err.println("bm.compress(CompressFormat.PNG, 100, outputStream);" + result);
                if (result)
                    saveCount++;
                else
                    saveFailureCount++;
            } catch (FileNotFoundException e) {
                Log.e("DiskImageCache:", e.toString());
                result = false;
                saveFailureCount++;
                diskFile.delete();
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    Log.e("writeToFile", e.toString());
                }
            }
            return result;
        }

        private File getFile(String imageUrl) {
            // cacheDir must be set first, either by build() or by setCacheDir; both getBitmap and
            // putBitmap go through this method.
            File diskFile = new File(cacheDir, imageUrl);
            if (debug)
                System.err.println("file:" + diskFile.getAbsolutePath());
            return diskFile;
        }


        private final Bitmap readFromFile(String imageUrl) {
            File diskFile = getFile(imageUrl);
            // A missing file returns null, which getBitmap counts as a miss.
            if (!diskFile.exists()) {
                return null;
            }
            Bitmap bitmap = null;
            DataInputStream inputStream = null;
            try {
                inputStream = new DataInputStream(new FileInputStream(diskFile));
                // Content that cannot be decoded also gives null and counts as a miss.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    Log.e("readFromFile", e.toString());
                }
            }
            return bitmap;
        }

        private void checkExternalStorage() {
            externalStorage = true;
            // External storage is used only when its state is exactly MEDIA_MOUNTED.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED_READ_ONLY)) {
                externalStorage = false;
            }
            initDirectory();
        }

        private void initDirectory() {
            File _cacheDir;
            // A directory given through the builder takes precedence, and dirName is then not
            // used.
            if (cacheDir != null) {
                return;
            }

            // External files go under the storage root in a folder named dirName. Otherwise that
            // folder goes in the app's cache dir and usingInternal is set.
            if (this.externalStorage) {
                _cacheDir = new File(Environment.getExternalStorageDirectory(),
                        dirName);

            } else {
                internalDir = new File(BaseApplication.getAppContext().getCacheDir(), dirName);
                usingInternal = true;
                _cacheDir = internalDir;
            }

            this.cacheDir = _cacheDir;
            if (!this.cacheDir.exists()) {
                cacheDir.mkdirs();
            }

        }

        public void maybeLogStats() {
            if (debug)
                logStats();
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public int getMissCount() {
            return missCount;
        }

        public void setDirName(String dirName) {
            this.dirName = dirName;
        }

        public int getHitCount() {
            return hitCount;
        }

        public int getSaveCount() {
            return saveCount;
        }

        public int getSaveFailureCount() {
            return saveFailureCount;
        }

        public void logStats() {
            Log.e("DiskImageCache:-", "hitCount:-" + getHitCount());
            Log.e("DiskImageCache:-", "missCount:--" + getMissCount());
            Log.e("DiskImageCache:-", "saveCount:--" + getSaveCount());
            Log.e("DiskImageCache:-", "saveFailureCount:--" + getSaveFailureCount());
        }

        @Override
        public Bitmap getBitmap(String url) {
            maybeLogStats();
            // The URL is hashed the same way as in putBitmap, so both methods resolve a URL to one
            // file.
            Bitmap bitmap = this.readFromFile(hashKeyForDisk(url));
            if (bitmap == null) {
                missCount++;
            } else {
                hitCount++;
            }
            return bitmap;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            maybeLogStats();
            // Recycled bitmaps are skipped. Written ones are left intact, so callers may keep
            // drawing them.
            if (!bitmap.isRecycled()) {
                // Each put writes the file again, replacing any earlier image with the same hash.
                this.writeToFile(hashKeyForDisk(url), bitmap);
            }
        }

        public static class DiskImageCacheBuilder {


            private DiskImageCache cache;

            public DiskImageCacheBuilder() {
                cache = new DiskImageCache();
            }

            //照片过期时间
            public DiskImageCacheBuilder setMaxAge(long maxAge) {
                // A zero or negative value keeps the current expiry.
                if (maxAge > 0) {
                    cache.setExpiryTime(maxAge);
                }
                return this;
            }

            public DiskImageCacheBuilder setCacheDir(File cacheDir) {
                if (cacheDir != null) {
                    cache.setCacheDir(cacheDir);
                }
                return this;
            }

            public DiskImageCacheBuilder setDirName(String dirName) {
                // A null or empty name keeps "wx".
                if (!TextUtils.isEmpty(dirName)) {
                    cache.setDirName(dirName);
                }
                return this;
            }

            public DiskImageCache build() {
                // build() resolves and creates the directory, so a cache from this builder is
                // ready for file access.
                cache.checkExternalStorage();
                return cache;
            }

        }
    }

    public static class LruBitmapCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {

        private int maxSize;
        private boolean debug = false;
        private DiskImageCache diskCache;

        public LruBitmapCache() {
            this(1024 * 1024 * 5, null);
        }

        public LruBitmapCache(int sizeInKiloBytes, DiskImageCache diskCache) {
            // Capacity is counted in the units of sizeOf below, which are bytes.
            super(sizeInKiloBytes);
            maxSize = sizeInKiloBytes;
            this.diskCache = diskCache;
        }

        public static LruBitmapCache create(int memoryCache, boolean useDisk, File diskCacheDir, String diskCacheDirName, long cacheMaxAge, boolean debug) {
            // Only negative sizes are rejected here.
            if (memoryCache < 0) {
                throw new IllegalArgumentException("LruBitmapCache:configCache:memoryCache必须大于0");
            }
            LruBitmapCache bitmapCache;
            if (useDisk) {
                DiskImageCache.DiskImageCacheBuilder builder = new DiskImageCache.DiskImageCacheBuilder();

                builder.setCacheDir(diskCacheDir).setDirName(diskCacheDirName).setMaxAge(cacheMaxAge);
                DiskImageCache diskCache = builder.build();
                // The same debug flag goes to both the memory and the disk level.
                diskCache.setDebug(debug);
                bitmapCache = new LruBitmapCache(memoryCache, diskCache);
            } else {
                bitmapCache = new LruBitmapCache(memoryCache, null);
            }

            bitmapCache.setDebug(debug);
            return bitmapCache;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            if (value == null)
                return 0;
            // This counts pixel bytes: a 100×100 ARGB_8888 bitmap has 400 row bytes, so it weighs
            // 40,000.
            return value.getHeight() * value.getRowBytes();
        }

        public void maybeLogStats() {
            if (debug)
                logStats();
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        /**
         * Also runs on replacement and removal. Writing to disk leaves oldValue intact, so it may
         * still be on screen.
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // These logs run on every removal whatever the debug flag. The outgoing bitmap is then
            // written to disk under its URL's hash, so getBitmap's disk fallback can still find
            // it; recycled bitmaps are skipped.
            Log.e("entryRemoved:", "oldvalue:-" + oldValue);
            Log.e("entryRemoved:", "newValue:-" + newValue);
            Log.e("entryRemoved:", "key:-" + key);
            Log.e("entryRemoved:", "evicted:-" + evicted);
            //remove the oldvalue from cache ,and then store the oldvalue to disk cache;
            if (!oldValue.isRecycled() && diskCache != null) {
                //maybe write to disk
                diskCache.putBitmap(key, oldValue);
            }
        }

        public void logStats() {
            Log.e("LruBitmapCache:-", "hitCount:-" + hitCount());
            Log.e("LruBitmapCache:-", "missCount:--" + missCount());
            Log.e("LruBitmapCache:-", "evictionCount():--" + evictionCount());
        }

        @Override
        public Bitmap getBitmap(String url) {
            maybeLogStats();
            // Memory is checked first, then disk; a disk hit is returned without being put back
            // into memory.
            Bitmap result = get(url);
            if (result == null) {
                if (diskCache != null) {
                    result = diskCache.getBitmap(url);
                }
            }
            return result;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            maybeLogStats();
            // The new bitmap reaches disk only when it later leaves memory. A put that overflows
            // the budget evicts older entries at once, which writes those entries out.
            put(url, bitmap);
        }

    }


}

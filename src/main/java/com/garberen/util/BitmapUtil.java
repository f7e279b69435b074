package com.garberen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类: saving bitmaps to files and the gallery, drawable to bitmap, crop and preload.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as dir/fileName (PNG, or JPEG for a .jpg/.jpeg name). False on any failure.
     */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null || dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return writeBitmap(new File(folder, fileName), bitmap);
    }

    /**
     * Saves into the app's hidden photo folder (Garberen/.nomedia), where the avatar files live.
     */
    public static boolean saveBitmap(String fileName, Bitmap bitmap) {
        return saveBitmap(PathUtil.getDir(".nomedia"), fileName, bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // Anything else (e.g. a GIF frame) is drawn at its own size
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * 保存到相册: writes into the public Pictures/Garberen folder and asks the media scanner to
     * list it.
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Garberen");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!writeBitmap(file, bitmap)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public static boolean saveImage(Context context, Bitmap bitmap, String fileName) {
        return saveToGallery(context, bitmap, fileName);
    }

    /**
     * Opens the system crop screen for a square image; the result comes back to request 84 with
     * the bitmap in the "data" extra.
     */
    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 84);
    }

    /**
     * Loads url through Glide into view; with no view the image is only fetched into the cache.
     */
    public static void loadImage(Context context, ImageView view, String url, RequestListener<String, GlideDrawable> listener, boolean skipMemoryCache) {
        if (url == null || url.length() == 0) {
            return;
        }
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).skipMemoryCache(skipMemoryCache);
        if (listener != null) {
            builder.listener(listener);
        }
        if (view != null) {
            builder.into(view);
        } else {
            builder.preload();
        }
    }

    private static boolean writeBitmap(File file, Bitmap bitmap) {
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

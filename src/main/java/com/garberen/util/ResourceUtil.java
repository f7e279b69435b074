/*
 * Loads packaged resources: a raw resource decoded into a Bitmap and an asset file read into one
 * trimmed string, each closing its stream in a finally block.
 */
package com.garberen.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garberen.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtil {
    public static Bitmap loadBitmap(Context context, int resId) {
        // A null context falls back to the application instance; readAssetText has no such
        // fallback.
        if(context == null) {
            context = BaseApplication.getInstance();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha, so a 100 x 100 image takes 20,000 bytes
        // instead of 40,000 with ARGB_8888, and transparent areas are lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            // decodeStream returns null when the data cannot be decoded, and that null goes back
            // to the caller.
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String readAssetText(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assets = context.getAssets();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));

            String line;
            while((line = reader.readLine()) != null) {
                // readLine drops line endings and nothing puts them back, so a file holding 'a', a
                // newline and 'b' yields "ab"; on an IOException the text read so far, possibly
                // empty, is returned.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString().trim();
    }
}

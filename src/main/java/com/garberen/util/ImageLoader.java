/*
 * Offers two image helpers. openStream opens an HTTP connection to a URL and returns its input
 * stream, or returns null after printing any exception; the caller must close the stream.
 * loadImage shows an image from a path relative to BleState.sn_url through BitmapLoader, falling
 * back to a default drawable resource.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garberen.train.bluetooth.BleState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    public static InputStream openStream(String urlString) {
        InputStream in = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            in = urlConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * A null or empty url shows defaultDraw. Any other url is appended to BleState.sn_url.
     */
    public static void loadImage(String url, ImageView imageView, int defaultDraw) {
        if (url == null || url.equals("")) {
            imageView.setImageResource(defaultDraw);
        } else {
            String imageUrl = BleState.sn_url + url;
            BitmapLoader imageLoader = new BitmapLoader();
            // On a null return the default drawable is set. CacheClearingCallback is the
            // ImageLoadedCallback handed to the loader.
            Bitmap bitmap = imageLoader.loadImage(imageView, imageUrl, new CacheClearingCallback());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(defaultDraw);
            }
        }
    }
}

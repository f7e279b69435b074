/*
 * Downloads one image from a URL string off the UI thread and then shows it on the owning
 * AdvertisingActivity. doInBackground opens the stream, decodes it to a Bitmap and returns null on
 * any failure. onPostExecute then runs on the UI thread: it sets the image as contentLayout's
 * background, or, when the result is null, shows both contentLayout and bottomLayout without an
 * image.
 */
package com.garberen.activity.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class AdBitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    final AdvertisingActivity mActivity;

    AdBitmapLoadTask(AdvertisingActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap requestedBitmap = null;
        InputStream is = null;
        try {
            // Only the first parameter is read. Any exception, from a malformed URL to a failed
            // read or decode, is printed and leaves the result null, which sends onPostExecute to
            // its else branch.
            URL aURL = new URL(params[0]);
            is = aURL.openStream();
            requestedBitmap =  BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether decoding succeeded or not; a close failure
            // is only printed and does not change the returned bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return requestedBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            Log.e("AdPageActivity", "onPostExecute: show image");
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            mActivity.contentLayout.setVisibility(View.VISIBLE);
            mActivity.contentLayout.setBackgroundDrawable(bitmapDrawable);
        } else {
            mActivity.contentLayout.setVisibility(View.VISIBLE);
            mActivity.bottomLayout.setVisibility(View.VISIBLE);

            Log.e("AdPageActivity", "onPostExecute: bitmap is null");
        }
    }
}

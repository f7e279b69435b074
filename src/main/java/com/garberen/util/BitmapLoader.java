/*
 * Loads images by URL in three steps: the in-memory soft-reference cache, then a file of the same
 * name under the app's serviceImage directory, then a background download. The first two steps
 * return a Bitmap at once. The download step returns null, and ImageLoadHandler later delivers the
 * result through ImageLoadedCallback for the given ImageView.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.garberen.base.BaseApplication;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载类
 */
public class BitmapLoader{
	
	HashMap<String, SoftReference<Bitmap>> cache = null;

	public BitmapLoader() {
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	public Bitmap loadImage(ImageView iv, String url, ImageLoadedCallback callback) {
		
		String dir = PathUtil.getRootPath(BaseApplication.getInstance())+"/serviceImage/";
		
		// A cached entry whose bitmap has been reclaimed skips the disk check and goes straight to
		// a download.
		if(cache.containsKey(url)) {
			SoftReference<Bitmap> softReference = cache.get(url);
			Bitmap dr = softReference.get();
			if(dr != null) {
				return dr;
			}
		} else {
			// Only the last path segment names the local file: "img/a/b.png" gives "b.png".
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			boolean isbring = false;
			File[] files = new File(dir).listFiles();
			if(files != null){
				int i = 0;
				while (i < files.length) {
					if (fileName.equals(files[i].getName())) {
						isbring = true;
						break;
					}
					i++;
				}
			}
			
			if(isbring){
				Bitmap mBitmap=null;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel instead of four, which halves memory for images
				// that need no alpha.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				mBitmap = BitmapFactory.decodeFile(dir+fileName, opts);
				return mBitmap;
			}
		}

		// not available locally: load in a background thread and deliver through the callback
		ImageLoadHandler loadHandler = new ImageLoadHandler(this, callback, iv);
		new ImageDownloadThread(this, url, loadHandler,dir).start();
		return null;
	}
	
	public static interface ImageLoadedCallback {
		void onImageLoaded(ImageView iv, Bitmap dr);
	}
}

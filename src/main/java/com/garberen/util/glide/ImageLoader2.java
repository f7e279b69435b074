package com.garberen.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.b.g;
import com.bumptech.glide.request.c_2;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Static helpers that each build a fresh Glide request for url and start it into the given target.
 */
public class ImageLoader2 {

	public static void loadInto(Context context, String url, g<b_2> target) {
		i.b(context)
			.a(url)
			.a(target);
	}

	public static void load(Context context, String url, ImageView targetImage) {
		i.b(context)
			.a(url)
			.a(targetImage);
	}

	public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView targetImage) {
		d_2 requestBuilder = i.b(context)
			.a(url);

		requestBuilder.a_5(placeholder);

		requestBuilder.a(targetImage);
	}

	public static void loadWithOptions(Context context, String url, ImageView targetImage, c_2 listener) {
		d_2 requestBuilder = i.b(context)
			.a(url);

		// DiskCacheStrategy.NONE keeps this result off disk, so each call downloads url again.
		requestBuilder.a_9(DiskCacheStrategy.NONE);
		requestBuilder.a_10(listener);

		requestBuilder.a(targetImage);
	}

	public static void loadWithPlaceholderNoCache(Context context, String url, int placeholder, ImageView targetImage) {
		d_2 requestBuilder = i.b(context)
			.a(url);

		// Same as loadWithPlaceholder, but the result is never written to disk.
		requestBuilder.a_9(DiskCacheStrategy.NONE);
		requestBuilder.a_5(placeholder);

		requestBuilder.a(targetImage);
	}

	public static void loadRounded(Context context, String url, ImageView targetImage, int placeholder, int radius) {
		d_2 requestBuilder = i.b(context)
			.a(url);

		// The radius value is passed for both size arguments of the transformation.
		requestBuilder.b(new RoundedCornersTransformation(context, radius, radius));
		requestBuilder.a_5(placeholder);

		requestBuilder.a(targetImage);
	}
}

/*
 * Static helpers that start a Glide image request for a URL and deliver the result either to an
 * ImageView or to a custom SimpleTarget. Each method follows the same path: Glide.with(context)
 * ties the request to that context, load(url) creates a drawable request builder, optional
 * settings are applied, and into() starts the load.
 */
package com.garberen.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader {

	public static void loadInto(Context context, String url, SimpleTarget<GlideDrawable> target) {
		Glide.with(context)
			.load(url)
			.into(target);
	}

	public static void load(Context context, String url, ImageView targetImage) {
		Glide.with(context)
			.load(url)
			.into(targetImage);
	}

	public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView targetImage) {
		DrawableRequestBuilder requestBuilder = Glide.with(context)
			.load(url);

		// Glide's builder setters change this builder in place, so their return values need not be
		// kept before into() is called.
		requestBuilder.placeholder(placeholder);

		requestBuilder.into(targetImage);
	}

	public static void loadWithOptions(Context context, String url, ImageView targetImage, RequestListener listener) {
		DrawableRequestBuilder requestBuilder = Glide.with(context)
			.load(url);

		// Only the disk cache is skipped here; the memory cache is left as configured.
		requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
		requestBuilder.listener(listener);

		requestBuilder.into(targetImage);
	}

	public static void loadWithPlaceholderNoCache(Context context, String url, int placeholder, ImageView targetImage) {
		DrawableRequestBuilder requestBuilder = Glide.with(context)
			.load(url);

		requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
		requestBuilder.placeholder(placeholder);

		requestBuilder.into(targetImage);
	}

	/**
	 * The radius is in pixels.
	 */
	public static void loadRounded(Context context, String url, ImageView targetImage, int placeholder, int radius) {
		DrawableRequestBuilder requestBuilder = Glide.with(context)
			.load(url);

		// The radius value sets the corner size; the margin is zero so the image is not inset.
		requestBuilder.bitmapTransform(new RoundedCornersTransformation(context, radius, 0));
		// The placeholder is shown as it is; the rounding applies only to the loaded bitmap.
		requestBuilder.placeholder(placeholder);

		requestBuilder.into(targetImage);
	}
}

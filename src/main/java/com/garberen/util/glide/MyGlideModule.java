/*
 * Glide module that routes GlideUrl loads through OkHttp and keeps Glide's disk cache in the app's
 * internal cache directory.
 */
package com.garberen.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.garberen.util.glide.progress.GlidePreloader;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule implements com.bumptech.glide.module.GlideModule {
	@Override
	public void registerComponents(Context context, Glide glide) {

		OkHttpClient.Builder b = new OkHttpClient.Builder();
		// Every response this client fetches passes through the GlidePreloader interceptor, and
		// the factory hands this one client to every loader it builds.
		b.addInterceptor(new GlidePreloader());

		glide.register(GlideUrl.class, InputStream.class,
			new OkHttpGlideLoader.Factory(b.build()));

	}

	@Override
	public void applyOptions(Context argContext, GlideBuilder argBuilder) {
		argBuilder.setDiskCache(new InternalCacheDiskCacheFactory(argContext));
	}
}

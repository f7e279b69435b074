package com.garberen.util.glide;

import android.content.Context;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.e;
import com.bumptech.glide.load.engine.b.h;
import com.garberen.util.glide.progress.GlidePreloader;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule implements com.bumptech.glide.d.a_2 {
	@Override
	public void a(Context context, i glide) {

		// Every network image load uses this client, so GlidePreloader intercepts each image
		// request.
		OkHttpClient.Builder b = new OkHttpClient.Builder();
		b.addInterceptor(new GlidePreloader());

		glide.a(e.class, InputStream.class,
			new OkHttpGlideLoader.Factory(b.build()));

	}

	@Override
	public void a(Context argContext, j argBuilder) {
		argBuilder.a(new h(argContext));
	}
}

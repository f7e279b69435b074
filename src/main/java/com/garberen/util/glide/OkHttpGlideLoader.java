package com.garberen.util.glide;

import android.content.Context;

import com.bumptech.glide.load.a.c_2;
import com.bumptech.glide.load.b.e;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.p;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Loads Glide URLs through OkHttp; the requested width and height are ignored.
 */
public class OkHttpGlideLoader implements o<e, InputStream> {
	private OkHttpClient client;

	public OkHttpGlideLoader(OkHttpClient client) {
		this.client = client;
	}


	@Override
	public c_2<InputStream> a(e url, int width, int height) {
		return new OkHttpStreamFetcher(client, url);

	}

	/**
	 * Every loader this factory creates shares one client.
	 */
	public static class Factory implements p<e, InputStream> {
		private OkHttpClient client;

		public Factory(OkHttpClient client) {
			this.client = client;
		}

		/**
		 * Synchronized so concurrent callers never build two fallback clients when the factory got
		 * null.
		 */
		private synchronized OkHttpClient getClient() {
			if (client == null) {
				client = new OkHttpClient();
			}
			return client;
		}

		@Override
		public o<e, InputStream> a(Context context, com.bumptech.glide.load.b.d modelLoaderFactory) {
			return new OkHttpGlideLoader(getClient());
		}

		@Override
		public void a() {
		}
	}

}

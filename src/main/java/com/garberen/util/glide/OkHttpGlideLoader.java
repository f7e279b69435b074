/*
 * Glide model loader that turns each GlideUrl into an OkHttpStreamFetcher running on a shared
 * OkHttpClient. Glide asks the Factory for a loader, and the loader creates a new fetcher for each
 * request.
 */
package com.garberen.util.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {
	private OkHttpClient client;

	public OkHttpGlideLoader(OkHttpClient client) {
		this.client = client;
	}


	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
		// Width and height are ignored because the whole response stream is fetched, and Glide
		// decodes and sizes it afterwards.
		return new OkHttpStreamFetcher(client, url);

	}

	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		private OkHttpClient client;

		public Factory(OkHttpClient client) {
			this.client = client;
		}

		/**
		 * A null client is replaced by a default OkHttpClient on first use; synchronized stops
		 * concurrent builds from creating two.
		 */
		private synchronized OkHttpClient getClient() {
			if (client == null) {
				client = new OkHttpClient();
			}
			return client;
		}

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory modelLoaderFactory) {
			return new OkHttpGlideLoader(getClient());
		}

		@Override
		public void teardown() {
		}
	}

}

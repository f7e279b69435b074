/*
 * Glide data fetcher that downloads one GlideUrl with OkHttp and returns the response body as a
 * stream. Glide calls loadData, later calls cleanup to release the stream and the body, and may
 * call cancel from another thread, which is why canceled is volatile.
 */
package com.garberen.util.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
	private final GlideUrl url;
	private final OkHttpClient client;
	private InputStream stream;
	private ResponseBody responseBody;
	private volatile boolean canceled;

	public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public InputStream loadData(Priority priority) throws Exception {
		Request.Builder requestBuilder = new Request.Builder()
			.url(url.toStringUrl());
		for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.addHeader(key, headerEntry.getValue());
		}
		Request request = requestBuilder.build();

		// Cancel is only checked before the call starts; returning null gives Glide no data.
		if (canceled) {
			return null;
		} else {
			Response response = client.newCall(request).execute();
			// The body is kept even when the request fails, so cleanup can still close it.
			responseBody = response.body();
			if (response.isSuccessful() && responseBody != null) {
				// ContentLengthInputStream checks the bytes read against the declared length; a
				// length of -1 means unknown, and then no check is made.
				stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
				return stream;
			} else {
				// A 404 response, for example, fails the load with "Request failed with code:
				// 404".
				throw new IOException("Request failed with code: " + response.code());
			}
		}
	}

	@Override
	public void cleanup() {
		try {
			if (stream != null) {
				stream.close();
			}
			if (responseBody != null) {
				responseBody.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancel() {
		canceled = true;
	}

	@Override
	public String getId() {
		return url.getCacheKey();
	}

}

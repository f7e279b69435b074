package com.garberen.util.glide.progress;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor for image loads: each response body is wrapped in a ProgressResponseBody,
 * which reports download progress to the listener registered for the request's URL.
 */
public class GlidePreloader implements Interceptor {

    // Read by ProgressResponseBody on OkHttp's threads, written from the UI thread.
    static final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static void clear(String url) {
        listeners.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null) {
            return response;
        }
        String url = request.url().toString();
        return response.newBuilder()
                .body(new ProgressResponseBody(url, response.body()))
                .build();
    }
}

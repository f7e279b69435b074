/*
 * Wraps one shared OkHttpClient for form and multipart POST requests. Each public post method
 * builds a Request and hands it to request. request calls onRequestBefore, enqueues the call and
 * posts every outcome to the main looper. A transport or body-read failure goes to onFailure. A
 * non-2xx status goes to onError with an HTTP-coded IOException. A 2xx body goes to
 * BaseCallback.deliver. onAfter follows each of these outcomes, so loading shown before a request
 * is hidden once it has been handled.
 */
package com.garberen.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 表单请求: posts the params and hands the answer to the callback on the main thread.
 */
public class OkHttpHelper {

    private static OkHttpHelper instance;

    /**
     * Connecting and reading each give up after 10 seconds; a timeout reaches the callback as
     * onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so the callback hooks run on the UI thread, where toasts and the
     * loading dialog are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created on first use; synchronized so concurrent first calls share one instance and client.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, BaseCallback cb) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out of the form entirely, so the server sees the key as absent.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        request(new Request.Builder().url(url).post(form.build()).build(), cb);
    }

    public void postPhotoByBitmap(String url, String fileField, String fileName, Bitmap bitmap, Map<String, String> params, BaseCallback cb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes the bitmap in memory as lossless PNG; Android ignores the quality value of
        // 100 for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        postMultipart(url, fileField, fileName, RequestBody.create(MediaType.parse("image/png"), out.toByteArray()), params, cb);
    }

    public void postPhotoByFile(String url, String fileField, String fileName, File file, Map<String, String> params, BaseCallback cb) {
        // The file's bytes are sent as they are, labelled image/png.
        postMultipart(url, fileField, fileName, RequestBody.create(MediaType.parse("image/png"), file), params, cb);
    }

    private void postMultipart(String url, String fileField, String fileName, RequestBody file, Map<String, String> params, BaseCallback cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // The file part goes after all text fields, under fileField, with fileName as its
        // filename.
        body.addFormDataPart(fileField, fileName, file);
        request(new Request.Builder().url(url).post(body.build()).build(), cb);
    }

    private void request(final Request request, final BaseCallback cb) {
        // Runs on the calling thread before the call is enqueued. Because it may show a dialog,
        // callers with a context should be on the main thread.
        cb.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(request, e);
                        cb.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read here on OkHttp's background thread because string() does
                    // blocking I/O. A read failure goes through onFailure, so the caller still
                    // gets onFailure and onAfter.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx responses are parsed; for any other status the body read above
                        // is not used.
                        if (response.isSuccessful()) {
                            cb.deliver(response, body);
                        } else {
                            cb.onError(response, response.code(), new IOException("HTTP " + response.code()));
                        }
                        // Follows both branches so the loading dialog shown by onRequestBefore is
                        // hidden after the answer has been handled.
                        cb.onAfter();
                    }
                });
            }
        });
    }
}

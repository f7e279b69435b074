/*
 * OkHttp response body that passes its data through unchanged while reporting download progress.
 * The listener is looked up by key in GlidePreloader.listeners when the body is built, and
 * ProgressSource reports each new percentage as bytes are read.
 */
package com.garberen.util.glide.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

  private ResponseBody responseBody;
  private ProgressListener listener;
  private BufferedSource bufferedSource;

  public ProgressResponseBody(String key, ResponseBody responseBody) {
    this.responseBody = responseBody;
    listener = GlidePreloader.listeners.get(key);
  }

  @Override public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override public long contentLength() {
    return responseBody.contentLength();
  }

  @Override public BufferedSource source() {
    // Wrapping only once means repeated source() calls share one buffer, so no byte is counted
    // twice.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
    }
    return bufferedSource;
  }

  private class ProgressSource extends ForwardingSource {

    long totalBytesRead = 0;
    int lastPercent;

    ProgressSource(Source source) {
      super(source);
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
      long bytesRead = super.read(sink, byteCount);
      long fullLength = responseBody.contentLength();
      if (bytesRead == -1) { // this source is exhausted
        totalBytesRead = fullLength;
      } else {
        totalBytesRead += bytesRead;
      }
      // With a 2000-byte body, reads of 500 and then 500 give 25 and 50; with an unknown length
      // the value stays 0 until the end of the stream gives 100.
      int percent = fullLength > 0 ? (int) (100f * totalBytesRead / fullLength) : (bytesRead == -1 ? 100 : 0);
      if (listener != null && percent != lastPercent) {
        listener.onProgress(percent);
      }
      // At the end of the stream totalBytesRead is set to fullLength, so the listener is always
      // dropped there and gets no further calls.
      if(listener!=null&&totalBytesRead==fullLength){
        listener=null;
      }
      lastPercent = percent;

      return bytesRead;
    }


  }
}

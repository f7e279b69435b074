/*
 * Callback that receives a download's progress as a whole-number percentage.
 */
package com.garberen.util.glide.progress;

public interface ProgressListener {

  void onProgress(int progress);
}

/*
 * Click callback reporting the clicked View together with its item position.
 */
package com.garberen.callback;

import android.view.View;

public interface OnItemClickListener {
    /**
     * item点击事件
     */
    void onItemClick(View view, int position);
}

/*
 * Opens MeasureDetailDeleteActivity from the owning MeasureTotalDetailActivity on click, passing
 * that activity's history as a serialized extra.
 */
package com.garberen.activity.measure;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DeleteClickListener implements View.OnClickListener {
    final MeasureTotalDetailActivity activity;

    DeleteClickListener(MeasureTotalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title extra is the int 1, so the receiving screen must read it as an int, and
        // history must be Serializable for the cast to succeed.
        this.activity.startActivity(new Intent(this.activity.getActivity2(), MeasureDetailDeleteActivity.class).putExtra("title", 1).putExtra("dataBeans", (Serializable) this.activity.history));
    }
}

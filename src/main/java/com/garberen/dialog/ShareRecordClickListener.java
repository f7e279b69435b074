/*
 * Opens the record share page for the run shown in a RunScoreDialog, using that dialog's context,
 * and then closes the dialog.
 */
package com.garberen.dialog;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.RecordDataSharePagerActivity;
import com.garberen.util.ActivityNavigator;

final class ShareRecordClickListener implements View.OnClickListener {

    final RunScoreDialog dialog;

    ShareRecordClickListener(RunScoreDialog runScoreDialog) {
        this.dialog = runScoreDialog;
    }

    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        // The share page must read the run back under the key BUNDLE1.
        mBundle.putSerializable("BUNDLE1", this.dialog.historyItem);
        ActivityNavigator.startActivityWithBundle(this.dialog.context, RecordDataSharePagerActivity.class, mBundle);
        this.dialog.dismiss();
    }
}

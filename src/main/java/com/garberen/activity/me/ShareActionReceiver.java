/*
 * Broadcast receiver that lets the share pager drive a RecordDataGalleryFragment through three
 * action strings. Show-checkbox selects page 1, shows and checks the checkbox, and reports the
 * fragment's share URL to the pager activity as selected. Hide-checkbox only hides the checkbox.
 * Save-picture writes miniBitmap to an image file, but only while the fragment is checked. Any
 * other action is ignored.
 */
package com.garberen.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garberen.util.BitmapUtil;

class ShareActionReceiver extends BroadcastReceiver {
    final RecordDataGalleryFragment fragment;

    ShareActionReceiver(RecordDataGalleryFragment recordDataGalleryFragment) {
        this.fragment = recordDataGalleryFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("RECORD_SHARE_SHOW_CHECKBOX".equals(action)) {
            // Page 1 is selected before the checkbox state changes, and updateSelection is given
            // true together with the current share URL.
            this.fragment.onPageSelected(1);
            this.fragment.selectCheckBox.setVisibility(View.VISIBLE);
            this.fragment.setCheckedState(true);
            this.fragment.pagerActivity.updateSelection(true, this.fragment.getShareUrl());
        } else if ("RECORD_SHARE_HIDE_CHECKBOX".equals(action)) {
            this.fragment.selectCheckBox.setVisibility(View.GONE);
        } else if ("RECORD_SHARE_SAVE_PICTURE".equals(action) && this.fragment.checked) {
            boolean saved;
            if (this.fragment.miniBitmap != null) {
                // The file name is "mini_" plus the current time in milliseconds plus ".jpg". The
                // result reaches the pager only if the pager activity is a
                // RecordDataSharePagerActivity.
                saved = BitmapUtil.saveImage(this.fragment.pagerActivity, this.fragment.miniBitmap, "mini_" + System.currentTimeMillis() + ".jpg");
                if (this.fragment.pagerActivity instanceof RecordDataSharePagerActivity) {
                    ((RecordDataSharePagerActivity) this.fragment.pagerActivity).onSaveFinished(saved);
                    return;
                }
                return;
            }
            // A null miniBitmap counts as a failed save, so the pager still gets
            // onSaveFinished(false).
            saved = false;
            if (this.fragment.pagerActivity instanceof RecordDataSharePagerActivity) {
                ((RecordDataSharePagerActivity) this.fragment.pagerActivity).onSaveFinished(saved);
            }
        }
    }
}

/*
 * Drives the carousel on the index panel of a GroupWebDialog, reading that dialog's items and
 * context directly. A click at position n opens GroupWebActivity with item n's index URL under the
 * key BUNDLE2 and then closes the dialog; each carousel image is loaded into its view with a
 * default placeholder.
 */
package com.garberen.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.ImageCycleView;

class AdImageListener implements ImageCycleView.ImageCycleViewListener {
        final GroupWebDialog dialog;

        AdImageListener(GroupWebDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onImageClick(int position, View imageView) {
            // Carousel positions follow items order because showIndexView builds the image list
            // from items. An out-of-range position is ignored and the dialog stays open, while an
            // empty URL skips navigation but still dismisses.
            if (position < this.dialog.items.size()) {
                String aimUrl = this.dialog.items.get(position).getIndexurl();
                if (StringUtils.isNotEmpty(aimUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE2", aimUrl);
                    ActivityNavigator.startActivity(this.dialog.context, GroupWebActivity.class, bundle);
                }
                this.dialog.dismiss();
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            if (this.dialog.context != null) {
                GlideImageLoader.loadWithPlaceholderNoCache(this.dialog.context, imageURL, R.drawable.default_load_img, imageView);
            }
        }
    }

/*
 * Forwards a click to GalleryActivity.shareImage; it keeps the activity reference only to make
 * that call.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;

final class GalleryShareClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryShareClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImage();
    }
}

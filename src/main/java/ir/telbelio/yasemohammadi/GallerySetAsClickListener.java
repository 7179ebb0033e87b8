/*
 * Forwards a click to GalleryActivity.copyAndSetAs; it keeps the activity reference only to make
 * that call.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;

final class GallerySetAsClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    GallerySetAsClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.copyAndSetAs();
    }
}

package ir.telbelio.yasemohammadi;

import android.view.View;

/**
 * Hands the click to the gallery's share action.
 */
final class GalleryButtonTwoListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryButtonTwoListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImage();
    }
}

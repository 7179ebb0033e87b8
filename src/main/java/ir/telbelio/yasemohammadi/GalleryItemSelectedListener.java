/*
 * Keeps the gallery in step with the selection by storing the position in selectedIndex and then
 * passing it to highlightSelected and showImage; when nothing is selected, nothing happens.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final GalleryActivity activity;

    GalleryItemSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.highlightSelected(activity.selectedIndex);
        activity.showImage(activity.selectedIndex);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Holds the ImageView of one gallery row, stored as the row view's tag.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.widget.ImageView;

class GalleryHolder {
	ImageView image;
}

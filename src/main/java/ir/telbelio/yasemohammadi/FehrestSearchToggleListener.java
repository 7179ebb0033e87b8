/*
 * Toggles the list screen between title mode and search mode using the activity's searching flag,
 * swapping the visibility of titleView and searchField and switching the button icon between close
 * and search.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.ImageView;

final class FehrestSearchToggleListener implements View.OnClickListener {

    final FehrestActivity activity;
    final ImageView imageView;

    FehrestSearchToggleListener(FehrestActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void onClick(View v) {
        if (!activity.searching) {
            activity.titleView.setVisibility(View.INVISIBLE);
            activity.searchField.setVisibility(View.VISIBLE);
            activity.searching = true;
            imageView.setImageResource(R.drawable.btn_close);
        } else {
            activity.searchField.setVisibility(View.INVISIBLE);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.searching = false;
            imageView.setImageResource(R.drawable.btn_search);
            // Leaving search reloads the unfiltered children of pageId, since the text watcher may
            // have left a filtered cursor in pageCursor.
            activity.pageCursor = activity.database.getItemsByParent(activity.pageId);
            activity.adapter.setCursor(activity.pageCursor);
        }
    }
}

/*
 * Opens the tapped search result in ShowTextActivity. Results form one flat list, while
 * matchLengths holds how many of them belong to each entry of pageIdMatches, so a running sum
 * finds the page that the tapped position falls in.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        int i = 0;
        int startIndex = 0;
        // Example: matchLengths [3, 2] and position 4 give sums of 3 and then 5, breaking at i =
        // 1. position must be below the total, or i ends at size() when it is used below.
        for (i = 0; i < activity.pageIdMatches.size(); i++) {
            startIndex += (Integer) activity.matchLengths.get(i);
            if (startIndex > position) {
                break;
            }
        }
        int pageNumber = (Integer) activity.matchItemIndexes.get(position) + 1; // item indexes are zero-based

        // The intent carries the page id, a one-based item number, the match's start offset and
        // the searched word.
        activity.startActivity(new Intent(activity.getApplicationContext(), ShowTextActivity.class)
                .putExtra("id", (Serializable) activity.pageIdMatches.get(i))
                .putExtra("pageNumber", pageNumber)
                .putExtra("startIndex", (Serializable) activity.matchStarts.get(position))
                .putExtra("searchedWord", activity.query));
    }
}

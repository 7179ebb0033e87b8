/*
 * Posted to the UI thread by SearchThreadRunnable when runSearch runs out of memory. It does the
 * same as SearchErrorRunnable: stop-searching toast, gathered results handed to resultsAdapter,
 * search button and field re-enabled, and the progress bar and count hidden with the count text
 * emptied.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.Toast;

final class SearchOutOfMemoryRunnable implements Runnable {
   final SearchThreadRunnable searchThread;

   SearchOutOfMemoryRunnable(SearchThreadRunnable searchThreadRunnable) {
      super();
      this.searchThread = searchThreadRunnable;
   }

   public void run() {
      Toast.makeText(this.searchThread.activity.getApplicationContext(),
            this.searchThread.activity.getString(R.string.stop_searching),
            Toast.LENGTH_LONG).show();
      // SearchFinishedRunnable, posted right after this one, skips its work because run_thread is
      // now "false", so the controls come back here.
      this.searchThread.activity.resultsAdapter.setResults(
            this.searchThread.activity.matchPageIds,
            this.searchThread.activity.matchItemIndexes,
            this.searchThread.activity.matchStarts,
            this.searchThread.activity.matchEnds);
      this.searchThread.activity.searchButton.setEnabled(true);
      this.searchThread.activity.searchEdit.setEnabled(true);
      // INVISIBLE, not GONE, so the progress views keep their space in the layout.
      this.searchThread.activity.progressBar.setVisibility(View.INVISIBLE);
      this.searchThread.activity.itemsCountView.setVisibility(View.INVISIBLE);
      this.searchThread.activity.itemsCountView.setText("");
   }
}

/*
 * Posted to the UI thread from SearchThreadRunnable's finally block, so it is queued after every
 * search, failed ones included. It acts only while the "run_thread" preference is "true". The
 * thread's catch blocks commit "false" before posting their own runnable, so after a failure this
 * one does nothing. On success it publishes the results, restores the controls and shows a summary
 * toast.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.Toast;

final class SearchFinishedRunnable implements Runnable {
   final SearchThreadRunnable searchThread;

   SearchFinishedRunnable(SearchThreadRunnable searchThreadRunnable) {
      super();
      this.searchThread = searchThreadRunnable;
   }

   public void run() {
      // A missing preference counts as "true".
      if (this.searchThread.activity.prefs.getString("run_thread", "true").equals("true")) {
         this.searchThread.activity.resultsAdapter.setResults(this.searchThread.activity.matchPageIds,
               this.searchThread.activity.matchItemIndexes, this.searchThread.activity.matchStarts, this.searchThread.activity.matchEnds);
         this.searchThread.activity.searchButton.setEnabled(true);
         this.searchThread.activity.searchEdit.setEnabled(true);
         this.searchThread.activity.progressBar.setVisibility(View.INVISIBLE);
         this.searchThread.activity.itemsCountView.setVisibility(View.INVISIBLE);
         this.searchThread.activity.itemsCountView.setText("");
         // Example: 5 entries in matchStarts over 2 entries in pagesWithMatches gives the toast
         // "5", the count-all string, "2" and the files string, joined by spaces.
         if (this.searchThread.activity.pageIdMatches.size() > 0) {
            Toast.makeText(this.searchThread.activity.getApplicationContext(), String.valueOf(this.searchThread.activity.matchStarts.size()) + " " + this.searchThread.activity.getString(R.string.search_finded_count_all) + " " + this.searchThread.activity.pagesWithMatches.size() + " " + this.searchThread.activity.getString(R.string.search_finded_count_files), Toast.LENGTH_LONG).show();
         } else {
            Toast.makeText(this.searchThread.activity.getApplicationContext(), this.searchThread.activity.getString(R.string.search_not_find), Toast.LENGTH_LONG).show();
         }
      }
   }
}

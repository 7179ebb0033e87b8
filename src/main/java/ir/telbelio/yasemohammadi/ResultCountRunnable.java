/*
 * Writes the current size of the activity's matchStarts list into itemsCountView; it touches a
 * view, so it must run on the UI thread.
 */
package ir.telbelio.yasemohammadi;

final class ResultCountRunnable implements Runnable {
   final SearchActivity activity;

   ResultCountRunnable(SearchActivity activity) {
      super();
      this.activity = activity;
   }

   public void run() {
      this.activity.itemsCountView.setText(String.valueOf(this.activity.matchStarts.size()));
   }
}

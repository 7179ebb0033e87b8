/*
 * Background body of a search that calls activity.runSearch() and then posts
 * SearchFinishedRunnable to the UI thread from finally. On an Exception or an OutOfMemoryError, it
 * first stores "run_thread" as "false" and posts the matching error runnable. The finished
 * runnable checks that flag, so it does nothing after a failure.
 */
package ir.telbelio.yasemohammadi;

final class SearchThreadRunnable implements Runnable {
    final SearchActivity activity;

    SearchThreadRunnable(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        try {
            activity.runSearch();
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is committed before the error runnable is posted, so the later UI-side
            // check already sees "false".
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putString("run_thread", "false");
            activity.prefsEditor.commit();
            activity.runOnUiThread(new SearchErrorRunnable(this));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putString("run_thread", "false");
            activity.prefsEditor.commit();
            activity.runOnUiThread(new SearchOutOfMemoryRunnable(this));
        } finally {
            activity.runOnUiThread(new SearchFinishedRunnable(this));
        }
    }
}

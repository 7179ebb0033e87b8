/*
 * Starts the search thread when the entered text has at least two characters; otherwise it clears
 * the results and shows a toast asking for a word or a longer one.
 */
package ir.telbelio.yasemohammadi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class StartSearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    StartSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.searchEdit.getText().toString().length() > 1) {
            activity.startSearchThread();
        } else {
            activity.resultsAdapter.clearResults();
            // For example, "a" gets the two-character message, while an empty field gets the
            // enter-a-word message.
            if (activity.searchEdit.getText().toString().length() == 1) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.enter_word_with_min_two_character), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.enter_word_for_search), Toast.LENGTH_LONG).show();
            }
        }
        // The soft keyboard is hidden in every case, whether or not a search started.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
    }
}

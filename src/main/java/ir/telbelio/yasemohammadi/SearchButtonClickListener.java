/*
 * Button handler for ShowTextActivity's in-page search. The first press only reveals the search
 * field and close button, hides the title and settings button, and sets searchOpen; later presses
 * run a search. A search needs a query of at least two characters. It normalizes each page line
 * and the query, finds the first line with a match, highlights it through the adapter and scrolls
 * the list there. When nothing matches or the query is too short, it clears the search and
 * explains with a toast.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class SearchButtonClickListener implements View.OnClickListener {
    final ShowTextActivity activity;
    final InputMethodManager inputManager;

    SearchButtonClickListener(ShowTextActivity showTextActivity, InputMethodManager inputMgr) {
        super();
        this.activity = showTextActivity;
        this.inputManager = inputMgr;
    }

    public void onClick(View v) {
        if (!activity.searchOpen) {
            activity.searchEdit.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.INVISIBLE);
            activity.closeSearchButton.setVisibility(View.VISIBLE);
            activity.settingsButton.setVisibility(View.INVISIBLE);
            activity.searchOpen = true;
        } else {
            if (activity.searchQuery.length() >= 2) {
                String source;
                String search;
                int index;
                for (index = 0; index < activity.pageLines.length; index++) {
                    // normalizePersian rewrites Arabic kaf and yeh into their Persian forms on
                    // both sides, and findMatch folds more letter variants, so either spelling
                    // matches.
                    source = ArabicTextNormalizer.normalizePersian(activity.pageLines[index]);
                    search = ArabicTextNormalizer.normalizePersian(activity.searchQuery);
                    // findMatch returns a Pair whose first value is the match start, or -1 when
                    // there is none; the loop breaks at the first matching line, so later lines
                    // are not checked.
                    if ((Integer) StringUtils.findMatch(source, search, 0).first > -1) {
                        activity.adapter.setSearchTerm(activity.searchQuery, index);
                        activity.listView.setSelection(index);
                        break;
                    }
                }
                // index reaches pageLines.length only when no line matched, because a match breaks
                // out early; an empty page also ends up here.
                if (index == activity.pageLines.length) {
                    activity.adapter.search("");
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_not_find), Toast.LENGTH_LONG).show();
                }
            } else {
                activity.adapter.clearSearch();
                // Example: a one-character query gets the two-character toast, and an empty query
                // gets the enter-a-word toast.
                if (activity.searchQuery.length() == 1) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.enter_word_with_min_two_character), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.enter_word_for_search), Toast.LENGTH_LONG).show();
                }
            }
            // The keyboard is hidden after every search attempt, but not when the field is first
            // revealed.
            this.inputManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}

package ir.telbelio.yasemohammadi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the page's search query equal to the text of the in-page search field.
 */
final class SearchTextWatcher implements TextWatcher {

    final ShowTextActivity activity;

    SearchTextWatcher(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This updates on every change, so searchQuery is current before any search button press.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString stores an immutable String, so later edits to the field do not change it in
        // place.
        activity.searchQuery = s.toString();
    }
}

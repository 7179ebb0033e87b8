/*
 * Filters the current page as the search text changes. Non-empty text runs a Title search limited
 * to the children of pageId and gives the adapter the results along with the typed text. Empty
 * text reloads the full child list.
 */
package ir.telbelio.yasemohammadi;

import android.text.Editable;
import android.text.TextWatcher;

final class FehrestSearchTextWatcher implements TextWatcher {

    final FehrestActivity activity;

    FehrestSearchTextWatcher(FehrestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Only the query term goes through normalizePersian; the adapter gets the text as
            // typed.
            activity.pageCursor = activity.database.searchInColumnUnderParent(ArabicTextNormalizer.normalizePersian(s.toString()), "Title", activity.pageId);
            activity.adapter.setCursorAndSearch(activity.pageCursor, s.toString());
        } else {
            activity.pageCursor = activity.database.getItemsByParent(activity.pageId);
            activity.adapter.setCursor(activity.pageCursor);
        }
    }
}

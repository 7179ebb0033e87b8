/*
 * Closes ShowTextActivity's in-page search when it is open. It empties the field, restores the
 * title and settings button, hides the close button, clears searchOpen, calls
 * adapter.clearSearch() and hides the keyboard. A press while search is closed does nothing.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchCloseClickListener implements View.OnClickListener {
   final ShowTextActivity activity;
   final InputMethodManager inputManager;

   SearchCloseClickListener(ShowTextActivity showTextActivity, InputMethodManager inputMgr) {
      super();
      this.activity = showTextActivity;
      this.inputManager = inputMgr;
   }

   public void onClick(View v) {
      if (this.activity.searchOpen) {
         // The field is emptied before it is hidden, so a reopened search starts blank.
         this.activity.searchEdit.setText("");
         // The visibility swap here is the reverse of opening search.
         this.activity.settingsButton.setVisibility(View.VISIBLE);
         this.activity.searchEdit.setVisibility(View.INVISIBLE);
         this.activity.titleView.setVisibility(View.VISIBLE);
         this.activity.closeSearchButton.setVisibility(View.INVISIBLE);
         this.activity.searchOpen = false;
         this.activity.adapter.clearSearch();
         this.inputManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
      }
   }
}

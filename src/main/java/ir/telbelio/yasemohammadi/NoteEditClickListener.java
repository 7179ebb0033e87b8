/*
 * Opens the note dialog through showNoteDialog only when the activity's pageId is zero or more.
 * For a negative pageId it shows a long toast instead, as the favourite toggle does.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.Toast;

final class NoteEditClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   NoteEditClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      if (this.activity.pageId > -1) {
         this.activity.showNoteDialog();
      } else {
         Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.un_active_note), Toast.LENGTH_LONG).show();
      }
   }
}

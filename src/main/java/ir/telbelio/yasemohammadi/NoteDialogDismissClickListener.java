/*
 * Click handler that only dismisses the Dialog passed to its constructor, so nothing typed into
 * that dialog is saved by this listener.
 */
package ir.telbelio.yasemohammadi;

import android.app.Dialog;
import android.view.View;

final class NoteDialogDismissClickListener implements View.OnClickListener {
   final ShowTextActivity activity;
   final Dialog dialog;

   NoteDialogDismissClickListener(ShowTextActivity showTextActivity, Dialog dialog) {
      super();
      this.activity = showTextActivity;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      dialog.dismiss();
   }
}

/*
 * Click handler that only forwards to showChangeFontDialog on the ShowTextActivity it was built
 * with, where the dialog's contents and behaviour are defined.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;

/**
 * Opens the font change dialog.
 */
final class ChangeFontClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   ChangeFontClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      activity.showChangeFontDialog();
   }
}

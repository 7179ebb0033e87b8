package ir.telbelio.yasemohammadi;

import android.view.View;

/**
 * Despite the class name, this opens the font change dialog.
 */
final class ReloadClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   ReloadClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      activity.showChangeFontDialog();
   }
}

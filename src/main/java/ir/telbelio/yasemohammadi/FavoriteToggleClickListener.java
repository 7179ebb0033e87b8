/*
 * Toggles the current page's favourite mark in ShowTextActivity, stored through dbHelper's
 * is-folder value: 2 means favourited, and unmarking writes 0. The button icon and a short toast
 * are updated to match the new state.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.Toast;

final class FavoriteToggleClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   FavoriteToggleClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      // Pages with a negative pageId cannot be marked, so a long toast explains instead.
      if (this.activity.pageId > -1) {
         // Example: a page stored with 2 goes to 0 and gets the un-favorited icon, while one
         // stored with 0, or any value other than 2, goes to 2.
         if (activity.dbHelper.getItemIsFolder(activity.pageId) == 2) {
            this.activity.favoriteButton.setImageResource(R.drawable.btn_un_favorited);
            this.activity.dbHelper.setIsFolder(activity.pageId, 0);
            Toast.makeText(this.activity.getApplicationContext(), activity.getString(R.string.un_favorited), Toast.LENGTH_SHORT).show();
         } else {
            this.activity.favoriteButton.setImageResource(R.drawable.btn_favorited);
            this.activity.dbHelper.setIsFolder(activity.pageId, 2);
            Toast.makeText(this.activity.getApplicationContext(), activity.getString(R.string.favorited), Toast.LENGTH_SHORT).show();
         }
      } else {
         Toast.makeText(this.activity.getApplicationContext(), activity.getString(R.string.un_active_favorite), Toast.LENGTH_LONG).show();
      }
   }
}

/*
 * Starts FehrestActivity with the int extra "id" set to 12. OpenIndex4ClickListener does the same
 * with 4; the two differ only in that value.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenIndex12ClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenIndex12ClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, FehrestActivity.class).putExtra("id", 12));
   }
}

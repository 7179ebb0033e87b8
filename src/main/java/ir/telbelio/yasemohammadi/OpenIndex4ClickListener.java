/*
 * Starts FehrestActivity with the int extra "id" set to 4. OpenIndex12ClickListener does the same
 * with 12; the two differ only in that value.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenIndex4ClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenIndex4ClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, FehrestActivity.class).putExtra("id", 4));
   }
}

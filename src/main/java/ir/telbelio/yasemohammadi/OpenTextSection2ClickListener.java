/*
 * Starts ShowTextActivity with only the int extra "id" set to 2, unlike the about handler, which
 * also passes a title.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenTextSection2ClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenTextSection2ClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, ShowTextActivity.class).putExtra("id", 2));
   }
}

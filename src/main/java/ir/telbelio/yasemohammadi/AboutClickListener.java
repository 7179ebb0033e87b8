/*
 * Click handler for a DashboardActivity view that starts ShowTextActivity with the int extra "id"
 * set to -2 and the extra "title" set to the about string resource.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   AboutClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, ShowTextActivity.class)
            .putExtra("id", -2)
            .putExtra("title", activity.getString(R.string.about)));
   }
}

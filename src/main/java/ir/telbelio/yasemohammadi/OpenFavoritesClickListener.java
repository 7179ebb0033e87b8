/*
 * Dashboard click handler that starts FavoritesActivity with a plain intent carrying no extras,
 * using the DashboardActivity passed in as the intent's context.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenFavoritesClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenFavoritesClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, FavoritesActivity.class));
   }
}

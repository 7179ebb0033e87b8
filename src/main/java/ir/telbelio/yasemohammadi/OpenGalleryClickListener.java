/*
 * Dashboard click handler that starts GalleryActivity with a plain intent carrying no extras,
 * using the DashboardActivity passed in as the context.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenGalleryClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenGalleryClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, GalleryActivity.class));
   }
}

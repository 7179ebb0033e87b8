/*
 * Dashboard click handler that starts NotesActivity with a plain intent carrying no extras, using
 * the DashboardActivity as the context.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class OpenNotesClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenNotesClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, NotesActivity.class));
   }
}

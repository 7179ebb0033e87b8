/*
 * Dashboard click handler that starts SoundActivity from the sounds package with a plain intent
 * carrying no extras, using the DashboardActivity as the context.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

import ir.telbelio.yasemohammadi.sounds.SoundActivity;

final class OpenSoundClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   OpenSoundClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, SoundActivity.class));
   }
}

/*
 * Toggles the dashboard's player between paused and playing, keeping the playable flag and the
 * sound button icon in step with it.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;

final class SoundToggleClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   SoundToggleClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      // playable holds the state set by this listener and is not read back from the player, so it
      // decides whether this click pauses or starts.
      if (this.activity.playable) {
         this.activity.player.pause();
         this.activity.playable = false;
         this.activity.soundOnButton.setImageResource(R.drawable.btn_sound_off);
      } else {
         // If start throws IllegalStateException, the player is paused instead, and the flag and
         // icon stay "off".
         try {
            this.activity.player.start();
            this.activity.playable = true;
            this.activity.soundOnButton.setImageResource(R.drawable.btn_sound_on);
         } catch (IllegalStateException e) {
            this.activity.player.pause();
         }
      }
   }
}

/*
 * Toggles the settings SlidingDrawer open or closed with animation. It tracks the state in the
 * activity's drawerOpen flag rather than asking the drawer itself.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;
import android.widget.SlidingDrawer;

final class SettingsDrawerClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   SettingsDrawerClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      // The drawer is looked up on the first click and cached in the activity field for later
      // clicks.
      if (this.activity.settingsDrawer == null) {
         this.activity.settingsDrawer = (SlidingDrawer) this.activity.findViewById(R.id.setting_sliding_drawer);
      }
      if (!this.activity.drawerOpen) {
         this.activity.settingsDrawer.animateOpen();
         this.activity.drawerOpen = true;
      } else {
         this.activity.settingsDrawer.animateClose();
         this.activity.drawerOpen = false;
      }
   }
}

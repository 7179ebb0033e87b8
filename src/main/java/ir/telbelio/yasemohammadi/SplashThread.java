/*
 * Thread whose run starts DashboardActivity and then finishes the splash activity; run itself
 * contains no delay.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;

final class SplashThread extends Thread {
   final SplashScreenMEIActivity activity;

   SplashThread(SplashScreenMEIActivity splashScreenMEIActivity) {
      super();
      this.activity = splashScreenMEIActivity;
   }

   public void run() {
      activity.startActivity(new Intent(activity, DashboardActivity.class));
      activity.finish();
   }
}

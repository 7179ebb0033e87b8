package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

/**
 * Opens the SMS app with a fixed recipient and the app name as the body. The user still has to
 * send the message.
 */
final class SmsClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   SmsClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      Intent sendIntent = new Intent("android.intent.action.VIEW");
      sendIntent.putExtra("address", "30009999999999");
      sendIntent.putExtra("sms_body", activity.getString(R.string.app_name) + "\n");
      sendIntent.setType("vnd.android-dir/mms-sms");
      this.activity.startActivity(sendIntent);
   }
}

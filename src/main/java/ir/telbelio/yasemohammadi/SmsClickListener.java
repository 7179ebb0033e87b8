/*
 * Opens a messaging app with an SMS draft addressed to a fixed number, with the app name and a
 * newline as the body. It uses the "address" and "sms_body" extras and the mms-sms MIME type.
 */
package ir.telbelio.yasemohammadi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SmsClickListener implements View.OnClickListener {
   final DashboardActivity activity;

   SmsClickListener(DashboardActivity dashboardActivity) {
      super();
      this.activity = dashboardActivity;
   }

   public void onClick(View v) {
      Intent sendIntent = new Intent(Intent.ACTION_VIEW);
      sendIntent.putExtra("address", "30009999999999");
      sendIntent.putExtra("sms_body", activity.getString(R.string.app_name) + "\n");
      // setType clears any data URI on the intent, so the recipient travels only in the "address"
      // extra.
      sendIntent.setType("vnd.android-dir/mms-sms");
      // A phone with no SMS app has no activity for this intent, and a toast is shown instead.
      try {
         this.activity.startActivity(sendIntent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.activity, this.activity.getString(R.string.error_send_sms), Toast.LENGTH_LONG).show();
      }
   }
}

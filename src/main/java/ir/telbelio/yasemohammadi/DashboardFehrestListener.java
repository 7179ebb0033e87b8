/*
 * Click handler for DashboardActivity: it starts FehrestActivity and puts the integer extra "id"
 * set to 27 in the intent, using the held activity to launch it.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class DashboardFehrestListener implements View.OnClickListener {

    final DashboardActivity activity;

    DashboardFehrestListener(DashboardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, FehrestActivity.class);
        intent.putExtra("id", 27);
        activity.startActivity(intent);
    }
}

/*
 * Click handler for DashboardActivity: it starts FehrestActivity and puts the integer extra "id"
 * set to 9 in the intent, using the held activity to launch it.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class DashboardFehrestNineListener implements View.OnClickListener {

    final DashboardActivity activity;

    DashboardFehrestNineListener(DashboardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, FehrestActivity.class);
        intent.putExtra("id", 9);
        activity.startActivity(intent);
    }
}

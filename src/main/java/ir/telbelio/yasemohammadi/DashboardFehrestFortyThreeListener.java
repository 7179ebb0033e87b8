/*
 * Click handler for DashboardActivity: it starts FehrestActivity and puts the integer extra "id"
 * set to 43 in the intent, using the held activity as both context and launcher.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class DashboardFehrestFortyThreeListener implements View.OnClickListener {

    final DashboardActivity activity;

    DashboardFehrestFortyThreeListener(DashboardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, FehrestActivity.class);
        intent.putExtra("id", 43);
        activity.startActivity(intent);
    }
}

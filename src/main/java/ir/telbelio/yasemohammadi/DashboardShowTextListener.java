/*
 * Click handler for DashboardActivity: it starts ShowTextActivity directly and puts the integer
 * extra "id" set to 8 in the intent, using the held activity to launch it.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class DashboardShowTextListener implements View.OnClickListener {

    final DashboardActivity activity;

    DashboardShowTextListener(DashboardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowTextActivity.class);
        intent.putExtra("id", 8);
        activity.startActivity(intent);
    }
}

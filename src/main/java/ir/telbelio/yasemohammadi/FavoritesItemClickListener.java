/*
 * Opens ShowTextActivity for a tapped row by moving FavoritesActivity's cursor cur to the tapped
 * position and sending column 0, parsed as an int, as the "id" extra; cur must be the cursor
 * backing the list.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FavoritesItemClickListener implements AdapterView.OnItemClickListener {

    final FavoritesActivity activity;

    FavoritesItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), ShowTextActivity.class);
        activity.cur.moveToPosition(position);
        intent.putExtra("id", Integer.parseInt(activity.cur.getString(0)));
        activity.startActivity(intent);
    }
}

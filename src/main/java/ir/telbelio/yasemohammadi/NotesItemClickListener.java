/*
 * Opens ShowTextActivity for a tapped note by moving NotesActivity's cursor to the tapped position
 * and sending column 0, parsed as an int, as the "id" extra, so the cursor must back the list.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NotesItemClickListener implements AdapterView.OnItemClickListener {

    final NotesActivity activity;

    NotesItemClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), ShowTextActivity.class);
        activity.cursor.moveToPosition(position);
        intent.putExtra("id", Integer.parseInt(activity.cursor.getString(0)));
        activity.startActivity(intent);
    }
}

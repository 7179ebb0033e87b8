/*
 * Handles a tap in the tree list by reading the tapped row's id from pageCursor, then opens
 * another FehrestActivity for that id when the node has children, or ShowTextActivity when it has
 * none.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class FehrestItemClickListener implements AdapterView.OnItemClickListener {

    final FehrestActivity activity;

    FehrestItemClickListener(FehrestActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pageCursor.moveToPosition(position);
        int itemId = Integer.parseInt(activity.pageCursor.getString(0));
        // Only the row count is needed, so the child cursor is closed at once; a node with zero
        // children is treated as a leaf and opened as text.
        Cursor cursor = activity.database.getItemsByParent(itemId);
        boolean hasChildren = cursor.getCount() > 0;
        cursor.close();
        Intent intent;
        if (hasChildren) {
            intent = new Intent(activity.getApplicationContext(), FehrestActivity.class);
            intent.putExtra("id", Integer.parseInt(activity.pageCursor.getString(0)));
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity.getApplicationContext(), ShowTextActivity.class);
            intent.putExtra("id", itemId);
            activity.startActivity(intent);
        }
    }
}

/*
 * Long-press handler for the page list. On pages 40, 41 and 42 it shares the pressed line as plain
 * text through a chooser, and on other pages it does nothing. It returns false, so the long press
 * is not reported as consumed.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShareItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final ShowTextActivity activity;

   ShareItemLongClickListener(ShowTextActivity activity) {
      super();
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
      if (activity.pageId == 40 || activity.pageId == 41 || activity.pageId == 42) {
         Intent sharingIntent = new Intent(Intent.ACTION_SEND);
         sharingIntent.setType("text/plain");
         // index is the list position and is used directly as an index into pageLines, so list
         // rows must line up one-to-one with pageLines.
         sharingIntent.putExtra(Intent.EXTRA_TEXT, this.activity.pageLines[index]);
         this.activity.startActivity(Intent.createChooser(sharingIntent, this.activity.getString(R.string.share_via)));
      }
      return false;
   }
}

/*
 * Shares the whole page as plain text through a chooser. Each line of pageLines is sent with '&'
 * and several letter pairs removed, followed by a newline. If pageLinesCopy is set, a divider and
 * those lines with '*' removed come after.
 */
package ir.telbelio.yasemohammadi;

import android.content.Intent;
import android.view.View;

final class ShareTextClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   ShareTextClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      String text = "";
      for (int ii = 0; ii < activity.pageLines.length; ii++) {
         // Each replace removes every occurrence of its literal substring, in this order; for
         // example "text&" becomes "xt".
         text = text + activity.pageLines[ii].replace("&", "").replace("bc", "").replace("cc", "").replace("te", "").replace("em", "").replace("sa", "") + "\n";
      }
      if (activity.pageLinesCopy != null) {
         // The divider has no newline of its own, so the first copy line follows it on the same
         // line.
         text += "__________________";
         for (int ii = 0; ii < activity.pageLinesCopy.length; ii++) {
            text += activity.pageLinesCopy[ii].replace("*", "") + "\n";
         }
      }
      sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
      activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_via)));
   }
}

package ir.telbelio.yasemohammadi;

import ir.telbelio.yasemohammadi.adapters.OnLinkClickListener;

/**
 * When a link is clicked, a dialog opens for every line of the page that contains the query.
 * Several matching lines open several dialogs.
 */
final class FootnoteLinkClickListener implements OnLinkClickListener {
   final ShowTextActivity activity;

   FootnoteLinkClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   @Override
   public void onLinkClick(String query) {
      // Every line is checked. The line holding the clicked link contains the query too, so it
      // opens its own dialog. When the footnote comes later on the page, its dialog opens last.
      for (int ii = 0; ii < this.activity.pageLines.length; ii++) {
         // indexOf needs the exact query text. An empty query matches every line.
         if (this.activity.pageLines[ii].indexOf(query) > -1) {
            this.activity.showParagraphDialog(this.activity.pageLines[ii]);
         }
      }
   }
}

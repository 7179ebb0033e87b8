/*
 * Stores "BNazanin.ttf" under the "font_style" preference through the activity's shared
 * prefsEditor field, then calls adapter.clearSearch() on that activity.
 */
package ir.telbelio.yasemohammadi;

import android.view.View;

final class FontNazaninClickListener implements View.OnClickListener {
   final ShowTextActivity activity;

   FontNazaninClickListener(ShowTextActivity showTextActivity) {
      super();
      this.activity = showTextActivity;
   }

   public void onClick(View v) {
      activity.prefsEditor = activity.prefs.edit();
      activity.prefsEditor.putString("font_style", "BNazanin.ttf");
      // commit() stores the value before clearSearch() runs, so anything that call redraws can
      // read the new font.
      activity.prefsEditor.commit();
      activity.adapter.clearSearch();
   }
}

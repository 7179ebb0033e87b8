/*
 * Touch handler for a SeekBar that saves the bar's position as the "font_size" preference string,
 * offset by the font_size_min dimension, then calls adapter.clearSearch(). It returns false, so
 * the SeekBar still handles the touch itself.
 */
package ir.telbelio.yasemohammadi;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

final class FontSizeTouchListener implements View.OnTouchListener {
   final ShowTextActivity activity;

   FontSizeTouchListener(ShowTextActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      SeekBar vs = (SeekBar)v;
      activity.prefsEditor = activity.prefs.edit();
      // getDimension returns pixels and the cast truncates them; for example, progress 4 with a
      // minimum of 14 stores "18".
      activity.prefsEditor.putString("font_size", String.valueOf(vs.getProgress() + (int) activity.getResources().getDimension(R.dimen.font_size_min)));
      activity.prefsEditor.commit();
      activity.adapter.clearSearch();
      return false;
   }
}

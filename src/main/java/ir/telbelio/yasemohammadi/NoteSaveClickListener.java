/*
 * Saves the text of a note EditText for the current page and reports what changed. It reads the
 * stored comment first, then writes either the new text or an empty string. It picks one of five
 * toasts by comparing the old and new notes, and finally dismisses the dialog.
 */
package ir.telbelio.yasemohammadi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class NoteSaveClickListener implements View.OnClickListener {
    final ShowTextActivity activity;
    final EditText noteText;
    final Dialog dialog;

    NoteSaveClickListener(ShowTextActivity showTextActivity, EditText editText, Dialog dialog) {
        super();
        this.activity = showTextActivity;
        this.noteText = editText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // A null comment is treated as empty, so the length checks below never see null.
        String note = activity.dbHelper.getComment(activity.pageId) == null ? "" : activity.dbHelper.getComment(activity.pageId);
        // Input made only of whitespace counts as empty and clears the note, but non-empty input
        // is stored untrimmed.
        if (noteText.getText().toString().trim().length() > 0) {
            activity.dbHelper.setComment(activity.pageId, noteText.getText().toString());
            if (note.length() > 0) {
                // The comparison uses the untrimmed text, so adding only a trailing space reports
                // an update.
                if (note.equals(noteText.getText().toString())) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.not_change_note), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.update_note), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.insert_note), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Example: an old note "a" with blank input is stored as "" and shows the delete
            // toast; no old note with blank input shows the not_insert_note toast.
            activity.dbHelper.setComment(activity.pageId, "");
            if (note.length() > 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.delete_note), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.not_insert_note), Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}

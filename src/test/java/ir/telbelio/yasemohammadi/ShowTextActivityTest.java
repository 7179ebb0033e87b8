/*
 * Checks the reading page, ShowTextActivity, opened from an intent with an item "id" and an
 * optional "pageNumber", over the fresh test database. open builds the screen with setup, and row
 * and text ask its adapter for one line's views. Each test then drives a single feature: markers
 * that set colour and size, image lines, footnote and contact links, and in-page search. The rest
 * cover the settings drawer with fonts and size, the favourite toggle, the note dialog, the about
 * page (id -2), plain-text sharing, and lines that share on long press.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.ContactSpan;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadow.api.Shadow;

/** The reading page: lines, markers, links, in-page search, settings, favourites, notes, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShowTextActivityTest {

    @Before
    public void setUp() {
        TestData.freshDatabase();
    }

    static ShowTextActivity open(int id) {
        return open(new Intent().putExtra("id", id));
    }

    static ShowTextActivity open(Intent intent) {
        return Robolectric.buildActivity(ShowTextActivity.class, intent).setup().get();
    }

    /**
     * A new view from the adapter rather than from the list's children, so lines that are off
     * screen can be read too.
     */
    static View row(ShowTextActivity page, int position) {
        return page.adapter.getView(position, null, page.listView);
    }

    static TextView text(ShowTextActivity page, int position) {
        return (TextView) row(page, position).findViewById(R.id.item_text);
    }

    @Test
    public void showsThePageWithItsMarkersImagesAndLinks() {
        ShowTextActivity page = open(2);
        assertEquals("زندگی‌نامه", page.titleView.getText().toString());
        assertEquals(5, page.listView.getAdapter().getCount());
        TextView heading = text(page, 0);
        assertEquals("زندگی‌نامه", heading.getText().toString());
        assertEquals(0xff000000, heading.getCurrentTextColor());
        assertEquals(0, ((Spanned) heading.getText()).getSpanStart(
                ((Spanned) heading.getText()).getSpans(0, 1, RelativeSizeSpan.class)[0]));
        View image = row(page, 3);
        assertEquals(View.GONE, image.findViewById(R.id.item_text).getVisibility());
        assertNotNull(image.findViewById(R.id.image_text).getBackground());

        TextView linked = text(page, 2);
        ContactSpan link = ((Spanned) linked.getText()).getSpans(0, linked.length(), ContactSpan.class)[0];
        assertEquals("[1]", link.target);
        link.onClick(linked);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.pageLines[4],
                ((TextView) dialog.findViewById(R.id.pavaraghi_text)).getText().toString());
    }

    @Test
    public void contactLinesHandTheirIntentsOn() {
        // pageNumber 2 opens item 2's second page, whose first line is shown in green.
        ShowTextActivity page = open(new Intent().putExtra("id", 2).putExtra("pageNumber", 2));
        TextView green = text(page, 0);
        assertEquals("صفحه دوم", green.getText().toString());
        assertEquals(0xff027903, green.getCurrentTextColor());

        clickContact(text(page, 3));
        Intent mail = Shadows.shadowOf(page).getNextStartedActivity();
        Intent sent = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("mail@example.org", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        clickContact(text(page, 4));
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09000000000", dial.getDataString());

        clickContact(text(page, 5));
        Intent sms = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("30000000000000", sms.getStringExtra("address"));
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
    }

    /**
     * Calls the first ContactSpan's onClick directly, as a tap on it would.
     */
    static void clickContact(TextView line) {
        Spanned text = (Spanned) line.getText();
        text.getSpans(0, text.length(), ContactSpan.class)[0].onClick(line);
    }

    @Test
    public void inPageSearchMarksTheFirstLineThatHoldsTheQuery() {
        ShowTextActivity page = open(2);
        ImageView search = (ImageView) page.findViewById(R.id.search_show_text_btn);
        // The first click only opens the search bar, showing the field and the close button and
        // hiding the title; later clicks with text in the field run the search.
        search.performClick();
        assertEquals(View.VISIBLE, page.searchEdit.getVisibility());
        assertEquals(View.INVISIBLE, page.titleView.getVisibility());
        assertEquals(View.VISIBLE, page.closeSearchButton.getVisibility());

        page.searchEdit.setText("كتاب");
        search.performClick();
        TextView found = text(page, 2);
        assertEquals(1, ((Spanned) found.getText()).getSpans(0, found.length(), BackgroundColorSpan.class).length);
        assertEquals(2, page.listView.getSelectedItemPosition());

        // No match, a single character and empty text each show their own toast.
        page.searchEdit.setText("دریا");
        search.performClick();
        assertEquals(page.getString(R.string.search_not_find), ShadowToast.getTextOfLatestToast());
        page.searchEdit.setText("د");
        search.performClick();
        assertEquals(page.getString(R.string.enter_word_with_min_two_character), ShadowToast.getTextOfLatestToast());
        page.searchEdit.setText("");
        search.performClick();
        assertEquals(page.getString(R.string.enter_word_for_search), ShadowToast.getTextOfLatestToast());

        page.searchEdit.setText("کتاب");
        search.performClick();
        // Closing the bar after a match brings back the title and removes the mark from the line.
        page.closeSearchButton.performClick();
        assertEquals(View.VISIBLE, page.titleView.getVisibility());
        assertEquals(View.INVISIBLE, page.searchEdit.getVisibility());
        TextView cleared = text(page, 2);
        assertEquals(0, ((Spanned) cleared.getText()).getSpans(0, cleared.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void settingsDrawerFontsAndSize() {
        ShowTextActivity page = open(5);
        // The drawer opens and closes over time, so the looper is moved on by 1 s each time; the
        // options menu closes the drawer again.
        page.settingsButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.settingsDrawer.isOpened());
        page.openOptionsMenu();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(page.settingsDrawer.isOpened());

        // The two arrays pair by index. Each face button in the font dialog stores its file name
        // in "font_style", and the lines switch to that typeface from the assets' font folder.
        String[] fonts = {"BRoya.ttf", "BNazanin.ttf", "BYagut.ttf", "BYekan.ttf"};
        int[] faces = {R.id.mitra_face, R.id.bnazanin_face, R.id.bzar_face, R.id.bzarbd_face};
        for (int i = 0; i < fonts.length; i++) {
            page.changeFontButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(faces[i]).performClick();
            assertEquals(fonts[i], PreferenceManager.getDefaultSharedPreferences(page).getString("font_style", ""));
            ShadowTypeface face = Shadow.extract(text(page, 1).getTypeface());
            assertEquals("font/" + fonts[i], face.getFontDescription().getFamilyName());
        }

        SeekBar size = (SeekBar) page.findViewById(R.id.change_size_seekbar);
        // The bar starts at 6. Setting 10 and ending the touch stores "22" and sets the line's
        // text size to 22; the size is taken once the touch ends.
        assertEquals(6, size.getProgress());
        size.setProgress(10);
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("22", PreferenceManager.getDefaultSharedPreferences(page).getString("font_size", ""));
        assertEquals(22f, text(page, 1).getTextSize(), 0.01f);
    }

    @Test
    public void favouriteToggleOnAndOff() {
        ShowTextActivity page = open(5);
        // While page 5 is a favourite, getItemIsFolder reads 2, and 0 once it is removed. A newly
        // opened copy of the page shows the favourited image too.
        page.favoriteButton.performClick();
        assertEquals(page.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_favorited, TestData.drawableOf(page.favoriteButton));
        assertEquals(2, page.dbHelper.getItemIsFolder(5));
        assertEquals(R.drawable.btn_favorited, TestData.drawableOf(open(5).favoriteButton));

        page.favoriteButton.performClick();
        assertEquals(page.getString(R.string.un_favorited), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_un_favorited, TestData.drawableOf(page.favoriteButton));
        assertEquals(0, page.dbHelper.getItemIsFolder(5));
    }

    @Test
    public void noteDialogSavesUpdatesKeepsAndDeletes() {
        ShowTextActivity page = open(5);
        // Blanks alone are refused, the same text is reported as unchanged, new text updates the
        // note, and empty text deletes it, leaving an empty comment.
        assertEquals(page.getString(R.string.not_insert_note), saveNote(page, "  "));
        assertEquals(page.getString(R.string.insert_note), saveNote(page, "یادداشت من"));
        assertEquals("یادداشت من", page.dbHelper.getComment(5));
        assertEquals(page.getString(R.string.not_change_note), saveNote(page, "یادداشت من"));
        assertEquals(page.getString(R.string.update_note), saveNote(page, "یادداشت تازه"));
        assertEquals("یادداشت تازه", page.dbHelper.getComment(5));
        assertEquals(page.getString(R.string.delete_note), saveNote(page, ""));
        assertEquals("", page.dbHelper.getComment(5));

        page.noteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens the note dialog, types the text and presses save, checks that the dialog closed, and
     * returns the toast it left.
     */
    static String saveNote(ShowTextActivity page, String note) {
        page.noteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_edt)).setText(note);
        ((ImageButton) dialog.findViewById(R.id.note_register_btn)).performClick();
        assertFalse(dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aboutPageShowsItsLinesAndRefusesNotesAndFavourites() {
        // The about page takes id -2 and its title from the intent. Note and favourite buttons
        // only show toasts saying they are off.
        ShowTextActivity about = open(new Intent()
                .putExtra("id", -2).putExtra("title", "درباره"));
        assertEquals("درباره", about.titleView.getText().toString());
        assertEquals(3, about.listView.getAdapter().getCount());
        assertEquals("درباره برنامه یاس محمدی", text(about, 0).getText().toString());
        about.noteButton.performClick();
        assertEquals(about.getString(R.string.un_active_note), ShadowToast.getTextOfLatestToast());
        about.favoriteButton.performClick();
        assertEquals(about.getString(R.string.un_active_favorite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThePageTextWithoutItsMarkers() {
        // The shared text is the page's lines, separated by newlines, with the "cc", "#em" and
        // "#te" markers removed.
        ShowTextActivity page = open(new Intent().putExtra("id", 2).putExtra("pageNumber", 2));
        page.shareButton.performClick();
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("صفحه دوم\nدنباله کتاب"));
        assertTrue(text.contains("mail@example.org\n"));
        assertFalse(text.contains("cc") || text.contains("#em") || text.contains("#te"));
    }

    @Test
    public void messageLinesShowTheNoticeOnceAndShareOnLongPress() {
        // Item 40 has 3 lines, and opening it shows the notice dialog. A long press on a line
        // starts a chooser whose text is exactly that line.
        ShowTextActivity page = open(40);
        assertEquals(3, page.pageLines.length);
        assertEquals(page.getString(R.string.send_payamak), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.update_description)).getText().toString());
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, row(page, 1), 1, 0);
        Intent send = Shadows.shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.pageLines[1], send.getStringExtra(Intent.EXTRA_TEXT));

        // reset clears the last dialog, so the null that follows proves item 41 shows no notice.
        ShadowDialog.reset();
        open(41);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

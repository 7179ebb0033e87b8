/*
 * Checks the text rules under Robolectric, each test on its own: how StringUtils.normalizeChar
 * folds letter forms, how StringUtils.findMatch finds a query from a start offset while stepping
 * over marks, how ArabicTextNormalizer rewrites letters, and how TextAdapter turns marker-prefixed
 * lines into styled rows. The adapter test builds one row per line and then checks the shown text,
 * colour, spans and gravity of each row against arrays indexed the same way.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.ContactSpan;
import ir.telbelio.yasemohammadi.adapters.TextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text rules the reading page and the searches rest on. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void normalizeCharFoldsLetterFormsAndSeparators() {
        // The two folding pairs only require both forms to end on one common char, not which one
        // it is.
        assertEquals(StringUtils.normalizeChar('\u0643'), StringUtils.normalizeChar('\u06a9')); // kaf, keheh
        assertEquals(StringUtils.normalizeChar('\u064a'), StringUtils.normalizeChar('\u06cc')); // yeh forms
        assertEquals('\u0627', StringUtils.normalizeChar('\u0622')); // alef with madda
        assertEquals('\u0647', StringUtils.normalizeChar('\u0629')); // teh marbuta
        // After folding, the zero-width non-joiner and a plain space compare equal.
        assertEquals(' ', StringUtils.normalizeChar('\u200c')); // zero-width non-joiner
        assertEquals('\u0628', StringUtils.normalizeChar('\u0628'));
    }

    @Test
    public void findMatchSkipsMarksAndRestartsAfterAFailedPartialMatch() {
        // The try at index 0 fails on the second 'a', and the search restarts at index 1, not
        // after the failed letters; the end is exclusive, so "ab" at 1 gives (1, 3).
        assertEquals(new Pair(1, 3), StringUtils.findMatch("aab", "ab", 0));
        // Start offset 2 skips the "ab" at 0..2, so the next one, at 4..6, is found.
        assertEquals(new Pair(4, 6), StringUtils.findMatch("ab, ab", "ab", 2));
        // letter forms and a kasra inside the text, which the match spans
        assertEquals(new Pair(3, 8), StringUtils.findMatch("در كِتاب", "کتاب", 0));
        // a trailing mark joins the match; the query's own marks are dropped
        assertEquals(new Pair(0, 3), StringUtils.findMatch("کمً", "کَم", 0));
        // An empty query, a text shorter than the query and a missing word all give (-1, -1).
        assertEquals(new Pair(-1, -1), StringUtils.findMatch("کتاب", "", 0));
        assertEquals(new Pair(-1, -1), StringUtils.findMatch("کت", "کتاب", 0));
        assertEquals(new Pair(-1, -1), StringUtils.findMatch("کتاب", "دفتر", 0));
    }

    @Test
    public void arabicTextNormalizerWritesPersianLetters() {
        // The Arabic kaf and yeh become their Persian forms, while the other letters and the space
        // pass through unchanged.
        assertEquals("\u06a9\u062a\u0627\u0628 \u0639\u0644\u06cc",
                ArabicTextNormalizer.normalizePersian("\u0643\u062a\u0627\u0628 \u0639\u0644\u064a"));
    }

    @Test
    public void textAdapterStylesEachMarker() {
        // Each line's prefix (two letters, or '#' plus two letters) is a marker; the last three
        // lines have none and must show as written.
        String[] lines = {"bcعنوان", "ccسبز", "ncساده", "#emmail@example.org", "#te09000000000",
                "#saمتن <b>پررنگ</b>", "#pa30000000000000", "سطر ساده", "سطر با پانوشت [2]", "سطر با [ باز"};
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication(), lines, false, false, 5);
        TextView[] rows = new TextView[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // A null convertView makes the adapter inflate a new row for every position.
            rows[i] = (TextView) adapter.getView(i, null, new ListView(RuntimeEnvironment.getApplication()))
                    .findViewById(R.id.item_text);
        }
        String[] shown = {"عنوان", "سبز", "ساده", "mail@example.org", "09000000000", "متن پررنگ",
                "30000000000000", "سطر ساده", "سطر با پانوشت [2]", "سطر با [ باز"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(shown[i], rows[i].getText().toString());
        }
        // The "cc" row takes the colour #027903 and the "nc" row stays black.
        assertEquals(Color.parseColor("#027903"), rows[1].getCurrentTextColor());
        assertEquals(Color.BLACK, rows[2].getCurrentTextColor());
        // The email, phone, "#pa" and footnote rows each carry exactly one ContactSpan; the row
        // with an unclosed bracket is not checked.
        for (int i : new int[] {3, 4, 6, 8}) {
            Spanned text = (Spanned) rows[i].getText();
            assertEquals(1, text.getSpans(0, text.length(), ContactSpan.class).length);
        }
        Spanned html = (Spanned) rows[5].getText();
        assertEquals(1, html.getSpans(0, html.length(), StyleSpan.class).length);
        // Every marked row and the footnote row are centred, while the plain row 7 is
        // right-aligned.
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 6, 8}) {
            assertEquals(Gravity.CENTER, rows[i].getGravity());
        }
        // Masking keeps only the horizontal bits, since the gravity may also hold a vertical part.
        assertTrue((rows[7].getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT);
    }
}

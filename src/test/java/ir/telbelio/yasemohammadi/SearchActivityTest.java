/*
 * Tests the full-text search screen, which runs the search on its own thread and posts the results
 * back to the main thread. searchFor types a query and clicks search. For queries longer than one
 * character it checks the busy state, then sleeps and idles the main looper until the button is
 * enabled again, for up to about 5 s. Other tests cover how results are listed and opened,
 * stopping with back, the excerpts cut around a match, and the results kept after a failed read.
 * Some call searchPages directly to check the parallel lists it fills. Each test starts from a
 * fresh database and a newly set up screen.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The full-text search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    SearchActivity search;

    @Before
    public void setUp() {
        TestData.freshDatabase();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types the query, presses the search button and waits for the search's thread to end. */
    void searchFor(String query) throws InterruptedException {
        search.searchEdit.setText(query);
        search.searchButton.performClick();
        // Queries of zero or one character are refused at once, so only longer ones put the screen
        // into its busy state: button and field disabled, progress bar and counter shown.
        if (query.length() > 1) {
            assertFalse(search.searchButton.isEnabled());
            assertFalse(search.searchEdit.isEnabled());
            assertEquals(View.VISIBLE, search.progressBar.getVisibility());
            assertEquals(View.VISIBLE, search.itemsCountView.getVisibility());
        }
        // Polls at most 500 times, 10 ms apart. Each idle runs what the search thread has posted,
        // including the step that enables the button again; a search that never ends fails the
        // check after it.
        for (int i = 0; i < 500 && !search.searchButton.isEnabled(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(search.searchButton.isEnabled());
        assertEquals(View.INVISIBLE, search.progressBar.getVisibility());
    }

    TextView row(int position) {
        return (TextView) search.resultsAdapter.getView(position, null, search.resultsList);
    }

    @Test
    public void listsEveryMatchWithItsExcerptAndPath() throws InterruptedException {
        // The query's spelling differs from the stored "کتاب", yet it finds 4 matches in 3 items.
        // The toast gives both counts, each followed by its label.
        searchFor("كتاب");
        assertEquals(4, search.resultsList.getAdapter().getCount());
        assertEquals("4 " + search.getString(R.string.search_finded_count_all) + " 3 "
                + search.getString(R.string.search_finded_count_files), ShadowToast.getTextOfLatestToast());
        // A row holds the item's text from its start, the excerpt, a blank line and the item's
        // path; the BackgroundColorSpan covers the match in the stored spelling.
        Spanned first = (Spanned) row(0).getText();
        BackgroundColorSpan mark = first.getSpans(0, first.length(), BackgroundColorSpan.class)[0];
        assertEquals("کتاب", first.subSequence(first.getSpanStart(mark), first.getSpanEnd(mark)).toString());
        assertTrue(first.toString().startsWith("bcزندگی‌نامه\r\nاین متن"));
        assertTrue(first.toString().endsWith("\n\nیاس محمدی/زندگی‌نامه"));

        // A query with no match shows the not-found toast and empties the list left by the search
        // before.
        searchFor("دریا");
        assertEquals(search.getString(R.string.search_not_find), ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.resultsList.getAdapter().getCount());
    }

    @Test
    public void shortQueriesShowTheirMessageAndClearEarlierResults() throws InterruptedException {
        // After a search has filled the list, each short query must both show its own message and
        // clear the list.
        searchFor("کتاب");
        searchFor("ک");
        assertEquals(search.getString(R.string.enter_word_with_min_two_character), ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.resultsList.getAdapter().getCount());
        searchFor("کتاب");
        searchFor("");
        assertEquals(search.getString(R.string.enter_word_for_search), ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.resultsList.getAdapter().getCount());
    }

    @Test
    public void tappingAResultOpensThePageAtTheMatch() throws InterruptedException {
        searchFor("كتاب");
        ListView list = search.resultsList;
        // Row 1 is the second match in item 2, which opens on that item's second page. The intent
        // carries the query as typed and the match's start, taken from matchStarts.
        list.performItemClick(row(1), 1, 0);
        Intent intent = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ShowTextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals(2, intent.getIntExtra("pageNumber", -1));
        assertEquals("كتاب", intent.getStringExtra("searchedWord"));
        assertEquals(search.matchStarts.get(1), intent.getIntExtra("startIndex", -1));

        ShowTextActivity page = ShowTextActivityTest.open(intent);
        TextView line = ShowTextActivityTest.text(page, 1);
        assertEquals(1, ((Spanned) line.getText()).getSpans(0, line.length(), BackgroundColorSpan.class).length);

        // Row 3 is the last match, in item 16.
        list.performItemClick(row(3), 3, 0);
        assertEquals(16, Shadows.shadowOf(search).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void backStopsTheSearchAndClosesTheScreen() throws InterruptedException {
        search.searchEdit.setText("صفحه");
        search.searchButton.performClick();
        // Back during a search sets the shared "run_thread" preference to "false". After waiting,
        // nothing has been posted: the button stays disabled and the list stays empty.
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertEquals("false", search.prefs.getString("run_thread", ""));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(search.searchButton.isEnabled());
        assertEquals(0, search.resultsList.getAdapter().getCount());
    }

    @Test
    public void searchPagesCountsMatchesPerPageAndItem() {
        // Calls searchPages on the test thread with a cursor set by hand. Its lists hold one entry
        // per match, except pagesWithMatches, which names each item once: item 2 has two matches,
        // with item indexes 0 and 1.
        search.query = "كتاب";
        Cursor found = search.cursor = search.dbHelper.searchByContent("کتاب");
        search.searchPages();
        // searchPages closes the cursor it was given, so it must not be read again.
        assertTrue(found.isClosed());
        assertTrue(search.cursor.isClosed());
        assertEquals(Arrays.asList(2, 2, 15, 16), search.pageIdMatches);
        assertEquals(Arrays.asList(2, 15, 16), search.pagesWithMatches);
        assertEquals(Arrays.asList(0, 1, 0, 0), search.matchItemIndexes);

        search.query = "صفحه";
        search.cursor = search.dbHelper.searchByContent(search.query);
        search.searchPages();
        // Read at item 2's position in pageIdMatches, matchLengths holds 2, the number of times
        // the word appears in the page text below.
        int page = search.pageIdMatches.indexOf(2);
        assertEquals(2, search.matchLengths.get(page));
        // offsets count in the page without its "cc" marker
        String content = "صفحه دوم\r\nدنباله کتاب یاد نیکان در این صفحه است.";
        // matchStarts is indexed like matchPageIds; item 2's two starts are 0 and the offset of
        // the word's last occurrence.
        int match = search.matchPageIds.indexOf(2);
        assertEquals(Arrays.asList(0, content.lastIndexOf("صفحه")), search.matchStarts.subList(match, match + 2));

        // the text from the first "\r\n[" on (the page's footnotes) is not searched
        search.query = "پانوشت";
        // The database still returns the row, because its content holds the word, but the word is
        // only in the footnotes, so searchPages records no match.
        search.cursor = search.dbHelper.searchByContent(search.query);
        assertEquals(1, search.cursor.getCount());
        search.searchPages();
        assertTrue(search.matchStarts.isEmpty());
    }

    @Test
    public void anExcerptIsCutAboutThirtyTwoWordsAroundTheMatch() throws InterruptedException {
        // Forty filler words on each side of the target word, more than an excerpt keeps, so both
        // ends must be cut and marked with "...".
        String words = "واژه ".repeat(40);
        DatabaseHelper.database.execSQL("INSERT INTO TreeNodeItem (_id, Title, ParentId, Content, Path)"
                + " VALUES (90, 'بلند', 0, '" + words + "نشانه " + words + "', 'بلند/بلند')");
        searchFor("نشانه");
        String excerpt = row(0).getText().toString();
        assertTrue(excerpt.startsWith("... واژه"));
        assertTrue(excerpt.endsWith("واژه ...\n\nبلند/بلند"));
        // split gives one more piece than there are occurrences, hence the minus one; the bounds
        // leave room around the 32-word cut.
        int shown = excerpt.split("واژه").length - 1;
        assertTrue(shown > 20 && shown < 40);

        // image lines are left out of the excerpt, and the match is still marked
        DatabaseHelper.database.execSQL("INSERT INTO TreeNodeItem (_id, Title, ParentId, Content, Path) VALUES"
                + " (91, 'تصویر', 0, 'picture1.jpg\r\nسطر پایانی نمونه\r\npicture1.jpg\r\npicture1.jpg', 'بلند/تصویر')");
        // The row's image lines are dropped from the excerpt, leaving only the text line and the
        // path.
        searchFor("پایانی");
        Spanned marked = (Spanned) row(0).getText();
        assertEquals("سطر پایانی نمونه\n\nبلند/تصویر", marked.toString());
        BackgroundColorSpan mark = marked.getSpans(0, marked.length(), BackgroundColorSpan.class)[0];
        assertEquals("پایانی", marked.subSequence(marked.getSpanStart(mark), marked.getSpanEnd(mark)).toString());
    }

    @Test
    public void aFailedSearchShowsItsMessageAndThePartialResults() throws InterruptedException {
        // Swaps in a dbHelper whose second getItemById call throws, so the search fails part way:
        // the 2 matches already read stay listed, the stop message is shown, and the controls come
        // back.
        search.dbHelper = new DatabaseHelper(search) {
            int reads;

            @Override
            public Cursor getItemById(int itemId) {
                if (++reads > 1) {
                    throw new IllegalStateException("read failed");
                }
                return super.getItemById(itemId);
            }
        };
        searchFor("كتاب");
        assertEquals(search.getString(R.string.stop_searching), ShadowToast.getTextOfLatestToast());
        assertEquals(2, search.resultsList.getAdapter().getCount());
        assertTrue(search.searchButton.isEnabled());
        assertTrue(search.searchEdit.isEnabled());
        assertEquals(View.INVISIBLE, search.progressBar.getVisibility());
    }
}

/*
 * Checks the three list screens against the database that TestData.freshDatabase rebuilds before
 * each test. The index test opens node 12 and shows that one row opens another index (id 13) and
 * one opens a page (id 14). It then filters the rows by title through the search field, and the
 * part of the title that matched must be coloured, even in a row inserted after the screen opened.
 * The favourites and notes tests read rows built from paths and notes, and check that a tap opens
 * the right page. row and tap get their views straight from the adapter.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The index lists, the favourites list and the notes list. */
@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest {

    @Before
    public void setUp() {
        // Each test starts from the same rows, so an inserted row or a favourite added in one test
        // never reaches the next.
        TestData.freshDatabase();
    }

    /**
     * Asks the adapter for a new view with no recycled one, so any position can be read whether or
     * not the ListView has laid it out.
     */
    static TextView row(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    /**
     * performItemClick calls the list's item click listener for that position. The started intent
     * is then taken off Robolectric's queue, so a tap that starts nothing returns null.
     */
    static Intent tap(android.app.Activity activity, ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void indexListOpensSubListsAndPagesAndFiltersByTitle() {
        FehrestActivity index = Robolectric.buildActivity(FehrestActivity.class,
                new Intent().putExtra("id", 12)).setup().get();
        ListView list = (ListView) index.findViewById(R.id.list_show_list);
        assertEquals("فضائل", index.titleView.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("فضیلت‌ها در کتاب", row(list, 0).getText().toString());

        Intent subList = tap(index, list, 0);
        assertEquals(FehrestActivity.class.getName(), subList.getComponent().getClassName());
        assertEquals(13, subList.getIntExtra("id", -1));
        Intent leaf = tap(index, list, 1);
        assertEquals(ShowTextActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals(14, leaf.getIntExtra("id", -1));

        View search = index.findViewById(R.id.search_show_list_btn);
        search.performClick();
        assertEquals(View.INVISIBLE, index.titleView.getVisibility());
        assertEquals(View.VISIBLE, index.searchField.getVisibility());
        // The typed text spells the word differently from the title's "کتاب" (the two strings
        // differ), yet one row matches, and the coloured span covers the title's own spelling, so
        // the filter matches across both forms.
        index.searchField.setText("كتاب");
        assertEquals(1, list.getAdapter().getCount());
        Spanned title = (Spanned) row(list, 0).getText();
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("کتاب", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());
        // Position 0 is now the only row left, and its tap still opens id 13, so taps follow the
        // filtered rows and not the original positions.
        assertEquals(13, tap(index, list, 0).getIntExtra("id", -1));
        // The new title begins with two spaces. The mark must still cover only the word, so span
        // offsets line up with the text as shown.
        DatabaseHelper.database.execSQL("INSERT INTO TreeNodeItem (_id, Title, ParentId, Content, Path)"
                + " VALUES (92, '  فضیلت بردباری', 12, '', 'فضائل/فضیلت بردباری')");
        // The inserted row is found without reopening the screen, so the filter reads from the
        // database as the text changes rather than from a list taken at start.
        index.searchField.setText("بردباری");
        title = (Spanned) row(list, 0).getText();
        mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("بردباری", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());

        // A second click closes the search and swaps the title back. The list again shows every
        // child: three now, counting the inserted row.
        search.performClick();
        assertEquals(View.VISIBLE, index.titleView.getVisibility());
        assertEquals(View.INVISIBLE, index.searchField.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void favouritesListShowsPathsAndOpensThePage() {
        // Favouriting page 44 here gives the list two rows, so one favourite already comes with
        // the database.
        ShowTextActivity page = ShowTextActivityTest.open(44);
        page.favoriteButton.performClick();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.list_show_list);
        assertEquals(favorites.getString(R.string.favorite_title),
                ((TextView) favorites.findViewById(R.id.page_title_show_list)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("احادیث/حدیث یکم", row(list, 0).getText().toString());
        assertEquals("ویژه بانوان/سخن با بانوان", row(list, 1).getText().toString());
        // The second row is page 44, the one just favourited.
        Intent open = tap(favorites, list, 1);
        assertEquals(ShowTextActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(44, open.getIntExtra("id", -1));
    }

    @Test
    public void notesListShowsNoteAndPathAndOpensThePage() {
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        ListView list = (ListView) notes.findViewById(R.id.list_show_list);
        assertEquals(1, list.getAdapter().getCount());
        // A note row is the note's text, a newline, then the page's path; a tap opens page 28.
        assertEquals("یادداشت نمونه برای این صفحه\nدل‌نوشته‌ها/دل‌نوشته یکم", row(list, 0).getText().toString());
        Intent open = tap(notes, list, 0);
        assertEquals(ShowTextActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(28, open.getIntExtra("id", -1));
    }
}

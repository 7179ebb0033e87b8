/*
 * Shows search results as short excerpts around each match, or, in a second mode, a plain list of
 * strings. setItems fills the plain mode. setResults supplies four parallel lists with one entry
 * per result: item id, field index, and match start and end. While those lists are set they drive
 * both the count and the rows. For each result getView loads the item through DatabaseHelper, cuts
 * the matched field from its "%"-separated text, drops image lines and shows the match highlighted
 * with nearby words.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.telbelio.yasemohammadi.R;
import ir.telbelio.yasemohammadi.DatabaseHelper;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {
	DatabaseHelper database;

	ArrayList cursorIndexes;
	ArrayList fieldIndexes;
	ArrayList starts;
	ArrayList ends;

	Context context;
	Typeface typeface;
	ArrayList items;

	SearchHolder holder;
	SharedPreferences prefs;

	/**
	 * Number of word-break boundaries walked on each side of the match. A word instance puts a
	 * boundary at each end of a word, so the window spans fewer words than this value.
	 */
	private static int WORD_RADIUS = 32;

	public SearchAdapter(Context context) {
		this.context = context;
		this.items = null;
		this.typeface = Typeface.createFromAsset(this.context.getAssets(),
				"font/BNazanin.ttf");
		this.database = new DatabaseHelper(context);

	}

	/**
	 * Empties only the plain list; while results are set, they still decide what is shown.
	 */
	public void clear() {
		this.setItems(null);
	}

	/**
	 * Drops what setResults set, so the list shows no result rows.
	 */
	public void clearResults() {
		this.setResults(null, null, null, null);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void setResults(ArrayList cursorIndexes, ArrayList fieldIndexes,
			ArrayList starts, ArrayList ends) {

		this.cursorIndexes = cursorIndexes;
		this.fieldIndexes = fieldIndexes;
		this.starts = starts;
		this.ends = ends;

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// The result lists take priority: the count follows starts whenever it is set, and getView
		// checks cursorIndexes, so setResults must set all four together.
		if (this.starts == null) {
			return this.items == null ? 0 : this.items.size();
		} else {
			return this.starts.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_show_search, null);
		}
		holder = new SearchHolder(this,v);
		holder.text.setVisibility(View.VISIBLE);

		this.prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		holder.text.setTypeface(this.typeface);

		// default font size: one third of the way from the minimum to the maximum
		float defaultFontSize = (this.context.getResources().getDimension(
				R.dimen.font_size_max) - this.context.getResources()
				.getDimension(R.dimen.font_size_min))
				/ 3.0F
				+ this.context.getResources().getDimension(
						R.dimen.font_size_min);

		holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
				"font_size", String.valueOf(defaultFontSize))));

		if (this.cursorIndexes != null) {

			Cursor itemCursor = this.database
					.getItemById((Integer) this.cursorIndexes.get(position));
			itemCursor.moveToFirst();
			String unparsedText;
			// The "search_content" setting picks column 3 or column 1. The offsets in starts and
			// ends index into this text after the split and the "cc" removal below.
			if (this.prefs.getString("search_content", "true").equals("true")) {
				unparsedText = itemCursor.getString(3);
			} else {
				unparsedText = itemCursor.getString(1);
			}
			String[] unparsedTexts = unparsedText.split("%");
			// fieldIndexes picks one "%"-separated segment; for example, "a%b%c" with index 1
			// yields "b".
			int subtextIndex = (Integer) this.fieldIndexes.get(position);

			String fullText = unparsedTexts[subtextIndex];
			// The match offsets apply to the text after "cc" markers are removed, as in the search.
			// Lines naming ".jpg" are dropped here only, so the offsets are moved back by what is
			// dropped before the match.
			fullText = fullText.replace("cc", "");
			String[] fullTextParsed = fullText.split("\r\n");
			fullText = "";
			int matchStart = (Integer) this.starts.get(position);
			int lineStart = 0;
			int shift = 0;
			// lineStart tracks each line's original start, counting the 2 characters of "\r\n",
			// and shift is taken at the last kept line starting at or before the match. For
			// example, lines "ab", "x.jpg", "cd" become "abcd": "cd" started at 11 and now starts
			// at 2, so shift is 9 and a match at 11 moves to 2.
			for (int i = 0; i < fullTextParsed.length; i++) {
				if (fullTextParsed[i].indexOf(".jpg") == -1) {
					if (lineStart <= matchStart) {
						shift = lineStart - fullText.length();
					}
					fullText += fullTextParsed[i];
					if (i < fullTextParsed.length - 1) {
						fullText += "\r\n";
					}
				} else if (fullText.endsWith("\r\n")) {

					// An image line also drops the "\r\n" appended after the previous line.
					fullText = fullText.substring(0,
							fullText.length() - 2);
				}
				// This runs for image lines too, since the original offsets counted them.
				lineStart += fullTextParsed[i].length() + 2;
			}
			matchStart -= shift;
			int matchEnd = (Integer) this.ends.get(position) - shift;

			SpannableStringBuilder spannable = SpannableStringBuilder
					.valueOf(fullText);
			// The span marks the match so copySpansFrom can move it into the excerpt below.
			spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// preceding returns DONE at the start of the text and following returns DONE at its
			// end, which cuts the walk short near either edge.
			BreakIterator bi = BreakIterator
					.getWordInstance(new Locale("ar", "AE"));
			bi.setText(spannable.toString());

			SpannableStringBuilder builder = new SpannableStringBuilder();

			int beginIndex = matchStart;
			for (int i = 0; i < WORD_RADIUS; i++) {
				int currentBound = bi.preceding(beginIndex);
				if (currentBound == BreakIterator.DONE) {
					break;
				}
				beginIndex = currentBound;
			}

			int endIndex = matchEnd;
			for (int i = 0; i < WORD_RADIUS; i++) {
				int currentBound = bi.following(endIndex);
				if (currentBound == BreakIterator.DONE) {
					break;
				}
				endIndex = currentBound;
			}

			// When the window has length, a leading "... " shows that text before it was cut off,
			// and a trailing " ..." that text after it was.
			if (endIndex > beginIndex) {
				if (beginIndex > 0) {
					builder.append("... ");
				}

				if (this.prefs.getString("search_title", "true").equals("true")) {
					// Column 8 is split on "/" and its first two parts form a prefix, so it needs
					// at least one "/".
					String[] titleTexts = itemCursor.getString(8).split("/");
					builder.append(titleTexts[0] + " / " + titleTexts[1]
							+ " / ");
				}

				int currentLength = builder.length();

				// The highlight lands at currentLength plus the match's distance from beginIndex.
				// For example, a 12-character prefix with beginIndex 40 and matchStart 50 puts it
				// at 22.
				builder.append(fullText, beginIndex, endIndex);

				// highlight the actual occurrence in the actual string
				TextUtils.copySpansFrom(spannable, matchStart, matchEnd,
				        BackgroundColorSpan.class, builder,
				        currentLength + matchStart - beginIndex);
				if (endIndex < spannable.length()) {
					builder.append(" ...");
				}
			}
			// With content search on, the full column 8 text follows as a smaller, white, centred
			// footer below the excerpt.
			if (this.prefs.getString("search_content", "true").equals("true")) {
				Spannable wordToSpan = new SpannableString("\n\n"
						+ itemCursor.getString(8));
				wordToSpan.setSpan(new RelativeSizeSpan(0.65f), 0,
						wordToSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordToSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
						wordToSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordToSpan.setSpan(new AlignmentSpan.Standard(
						Layout.Alignment.ALIGN_CENTER), 0, wordToSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(wordToSpan);
			}
			// The item cursor is opened for each row, so it is closed here once its strings are
			// copied.
			itemCursor.close();

			holder.text.setText(builder);
		} else {
			// In plain mode, items holds CharSequence entries shown as they are.
			holder.text.setText((CharSequence) this.items.get(position));
		}
		return v;
	}

}

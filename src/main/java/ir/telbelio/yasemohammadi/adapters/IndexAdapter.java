/*
 * Shows the rows of a database cursor as a list of titles in the BNazanin font, taking each title
 * from column 1. The first place where the current search text occurs is painted yellow. Callers
 * swap the cursor and search text through setCursor or setCursorAndSearch, and both refresh the
 * list.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.telbelio.yasemohammadi.R;
import ir.telbelio.yasemohammadi.ArabicTextNormalizer;

public class IndexAdapter extends BaseAdapter {

	Cursor cursor;
	Context context;

	Typeface typeface;

	String fontName;

	String searchText = "";

	public IndexAdapter(Context context, Cursor cursor) {
		this.context = context;
		this.cursor = cursor;

		this.fontName = "BNazanin.ttf";

		this.typeface = Typeface.createFromAsset(this.context.getAssets(),
				"font/" + this.fontName);
	}

	public void setCursor(Cursor cursor) {
		this.setCursorAndSearch(cursor, "");
	}

	/**
	 * A null cursor keeps the current one, but the search text is still replaced. setCursor passes
	 * an empty search, which drops the highlight text.
	 */
	public void setCursorAndSearch(Cursor cursor, String searchText) {
		if (cursor != null) {
			this.cursor = cursor;
		}
		this.searchText = searchText;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_fehrest, null);
		}
		// The position must be set first because getString reads whatever row the shared cursor
		// sits on.
		this.cursor.moveToPosition(position);
		IndexHolder holder = new IndexHolder(this,convertView);
		holder.text.setTypeface(this.typeface);

		Spannable wordToSpan = new SpannableString(this.cursor.getString(1)
				.trim());

		// Right-to-left and left-to-right marks are blanked to spaces, which keeps the length, so
		// the found index still fits the unmodified title in wordToSpan. The search text is
		// normalized but the title is searched as stored, and the span length comes from the raw
		// search text.
		int start = this.cursor.getString(1).trim().replace('\u200f', ' ')
				.replace('\u200e', ' ')
				.indexOf(ArabicTextNormalizer.normalizePersian(this.searchText));
		int end = start + this.searchText.length();

		if (start > -1) {
			wordToSpan.setSpan(new ForegroundColorSpan(Color.YELLOW), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		holder.text.setText(wordToSpan);
		holder.text.setSelected(true);

		return convertView;
	}

}

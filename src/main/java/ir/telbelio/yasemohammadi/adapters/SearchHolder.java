/*
 * Finds the item_search TextView in an inflated row and keeps the adapter that created it.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.view.View;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;

public class SearchHolder {

	TextView text;
	final SearchAdapter adapter;

	public SearchHolder(SearchAdapter adapter, View v) {
		this.adapter = adapter;
		text = (TextView) v.findViewById(R.id.item_search);
	}

}

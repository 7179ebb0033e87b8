/*
 * Finds the fehrest_list_text TextView in an inflated item_fehrest row and keeps its adapter.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.view.View;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;

public class IndexHolder {
	
	TextView text;
	final IndexAdapter adapter;
	
	public IndexHolder(IndexAdapter adapter, View v) {
		this.adapter = adapter;
		text = (TextView) v.findViewById(R.id.fehrest_list_text);
	}

}

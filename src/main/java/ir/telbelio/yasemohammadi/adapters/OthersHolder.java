package ir.telbelio.yasemohammadi.adapters;

import android.view.View;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;

/**
 * Looks up the row's TextView once, so the adapter can style and fill it.
 */
public class OthersHolder {
	
	TextView text;
	final OthersAdapter adapter;
	
	public OthersHolder(OthersAdapter adapter, View v) {
		this.adapter = adapter;
		text = (TextView) v.findViewById(R.id.item_others);
	}

}

/*
 * Looks up one row's text and image views once, in the constructor, and keeps them with the
 * TextAdapter that was passed in.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;

public class ItemViewHolder {

	TextView text;
	ImageView image;
	final TextAdapter owner;
	
	public ItemViewHolder(TextAdapter textAdapter, View v) {
		owner = textAdapter;
		
		text = (TextView) v.findViewById(R.id.item_text);
		image = (ImageView) v.findViewById(R.id.image_text);
	}

}

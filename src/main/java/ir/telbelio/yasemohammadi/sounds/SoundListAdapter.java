package ir.telbelio.yasemohammadi.sounds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;

/**
 * Rows come from the activity's titles list, which must be filled before this adapter is set.
 */
class SoundListAdapter extends BaseAdapter {
	final SoundActivity activity;

	SoundListAdapter(SoundActivity parent) {
		super();
		activity = parent;
	}

	// return count of all items in list
	@Override
	public int getCount() {
		return activity.titles.size();
	}

	// return data item from datasource at index
	@Override
	public Object getItem(int position) {
		return activity.titles.get(position);
	}

	// item ids are not used
	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	// create view for each row item
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Reuses a recycled row when given one and inflates only when none is passed in.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.item_fehrest, null);
		}

		TextView title = (TextView) v.findViewById(R.id.fehrest_list_text);
		title.setTypeface(activity.bodyFont);
		title.setText((CharSequence) activity.titles.get(position));
		// Selecting the text lets a long title scroll as a marquee if the layout allows it.
		title.setSelected(true);

		return v;
	}

}

/*
 * Shows the saved favorites as a list. Rows come from the database helper's getFolderItems cursor,
 * column 8 of each row becomes a SpannableString, and the resulting list goes to an OthersAdapter.
 * The cursor field stays open while the activity lives; onResume replaces it with a fresh one and
 * refills the same ArrayList, and onDestroy closes the last one. Item clicks go to a
 * FavoritesItemClickListener that receives the activity.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.OthersAdapter;

import java.util.ArrayList;

public class FavoritesActivity extends Activity {

	OthersAdapter adapter;
	DatabaseHelper database;
	ArrayList items;
	ListView listView;
	Cursor cur;

	/**
	 * Clears and refills the shared items list in place, so the adapter receives the same list
	 * object on every reload. An empty cursor skips the loop and yields an empty list.
	 */
	public ArrayList loadItems(Cursor cur) {
		items.clear();
		cur.moveToFirst();
		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToPosition(i);
			String path = cur.getString(8);
			items.add(new SpannableString(path));
		}
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_lists);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// set font properties
		Typeface font = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
		TextView textView = (TextView) findViewById(R.id.page_title_show_list);
		textView.setTypeface(font);

		textView.setText(getString(R.string.favorite_title));

		((ImageView) findViewById(R.id.search_show_list_btn))
				.setVisibility(View.INVISIBLE);

		// set adapter
		listView = (ListView) findViewById(R.id.list_show_list);
		listView.setBackgroundResource(R.drawable.text_background);
		listView.setDividerHeight(0);
		database = new DatabaseHelper(getBaseContext());
		items = new ArrayList();
		adapter = new OthersAdapter(this, false);
		listView.setAdapter(adapter);
		// A fresh cursor is fetched on each load; onResume closes the previous one first.
		cur = database.getFolderItems();
		adapter.setItems(loadItems(cur));
		listView.setOnItemClickListener(new FavoritesItemClickListener(this));
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate always sets adapter before onResume runs, so this reload also happens on first
		// display and replaces the cursor opened there.
		if (adapter != null) {
			cur.close();
			cur = database.getFolderItems();
			adapter.setItems(loadItems(cur));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cur.close();
	}
}

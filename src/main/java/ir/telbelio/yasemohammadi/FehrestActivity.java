/*
 * Shows the child entries of one database item as a list, with that item's own title as the
 * heading. The item id arrives as the intent's "id" extra; getItemsByParent supplies the cursor
 * the IndexAdapter shows, and getItemById supplies the title. Search typing, the search button and
 * item clicks go to listener classes that receive this activity and can reach its package-visible
 * fields.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.IndexAdapter;

public class FehrestActivity extends Activity {
	Cursor pageCursor;
	boolean searching = false;
	DatabaseHelper database;
	int pageId;
	IndexAdapter adapter;
	EditText searchField;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_lists);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// set font properties
		Typeface font = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		// The value is -1 when the extra is missing; getItemById must return at least one row for
		// the title read below.
		pageId = this.getIntent().getIntExtra("id", -1);
		
		database = new DatabaseHelper(getBaseContext());
		pageCursor = database.getItemsByParent(pageId);
		Cursor titleCursor=database.getItemById(pageId);
		titleCursor.moveToFirst();

		titleView = (TextView) findViewById(R.id.page_title_show_list);
		titleView.setTypeface(font);

		// Column 1 holds the title. trim runs before the right-to-left (U+200F) and left-to-right
		// (U+200E) marks become spaces, so a title starting with U+200F followed by X ends up as "
		// X".
		titleView.setText(titleCursor.getString(1).trim().replace('\u200f', ' ').replace('\u200e', ' '));
		// Only the title cursor is closed; pageCursor stays open because the adapter reads from
		// it.
		titleCursor.close();

		// set adapter
		ListView listView = (ListView) findViewById(R.id.list_show_list);
		listView.setDividerHeight(0);
		adapter = new IndexAdapter(this, pageCursor);
		listView.setAdapter(adapter);
		this.searchField = (EditText) findViewById(R.id.search_edt_list);
		this.searchField.addTextChangedListener(new FehrestSearchTextWatcher(this));
		final ImageView searchBtn = (ImageView) findViewById(R.id.search_show_list_btn);
		searchBtn.setOnClickListener(new FehrestSearchToggleListener(this, searchBtn));
		listView.setOnItemClickListener(new FehrestItemClickListener(this));
	}

}

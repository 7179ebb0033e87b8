/*
 * Lists the database items returned by getCommentedItems, showing each one as column 7 and column
 * 8 joined by a newline in an OthersAdapter. The cursor field belongs to this activity: onResume
 * closes it and queries again, and onDestroy closes it.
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

public class NotesActivity extends Activity {

	ListView notesList;

	OthersAdapter notesAdapter;

	ArrayList notes;

	Cursor cursor;

	DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.show_lists);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		TextView titleNavewar = (TextView) findViewById(R.id.page_title_show_list);
		titleNavewar.setTypeface(titleFont);
		titleNavewar.setText(getString(R.string.notes));

		ImageView search = (ImageView) findViewById(R.id.search_show_list_btn);
		search.setVisibility(View.INVISIBLE);

		notesList = (ListView) findViewById(R.id.list_show_list);
		notesList.setBackgroundColor(0x55FFFFFF);

		dbHelper = new DatabaseHelper(getBaseContext());

		notes = new ArrayList();
		notesAdapter = new OthersAdapter(this, true);
		notesList.setAdapter(notesAdapter);
		// onResume runs right after onCreate, so at startup this first cursor is closed straight
		// away and replaced by a second query.
		cursor = dbHelper.getCommentedItems();
		notesAdapter.setItems(buildNoteItems(cursor));
		notesList.setOnItemClickListener(new NotesItemClickListener(this));
	}

	/**
	 * Reuses the notes field, clearing it each time, so every call returns the same list object.
	 * For example, columns "t" and "n" give "t\nn". An empty cursor gives an empty list.
	 */
	public ArrayList buildNoteItems(Cursor cursor) {
		notes.clear();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String noteItem = cursor.getString(7)+"\n"+cursor.getString(8);
			notes.add(new SpannableString(noteItem));
		}
		return notes;
	}

	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();

		// onCreate always sets notesAdapter before onResume runs, so on each resume the list is
		// rebuilt from a new query.
		if (notesAdapter != null) {
			cursor.close();
			cursor = dbHelper.getCommentedItems();
			notesAdapter.setItems(buildNoteItems(cursor));
		}
	}
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cursor.close();
	}
}

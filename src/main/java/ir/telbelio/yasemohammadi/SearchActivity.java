/*
 * Searches database items for the normalized query and records each match position in parallel
 * lists. startSearchThread disables the inputs, sets the "run_thread" preference to "true" and
 * starts SearchThreadRunnable on a new thread. runSearch picks a content or title query and then
 * calls searchPages to scan the item texts. onBackPressed sets "run_thread" to "false", and
 * searchPages checks this flag before each item and each line. onCreate always resets the mode to
 * content search.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.SearchAdapter;

import java.util.ArrayList;

public class SearchActivity extends Activity {

	DatabaseHelper dbHelper;

	String[] pageLines;

	EditText searchEdit;

	ProgressBar progressBar;

	ImageView searchButton;

	ListView resultsList;

	SearchAdapter resultsAdapter;

	/**
	 * matchStarts, matchEnds, matchItemIndexes and matchPageIds each get one entry per match, at
	 * the same index. pageIdMatches and matchLengths get one entry per line that has matches.
	 * pagesWithMatches gets one entry per item that has matches.
	 */
	ArrayList matchStarts;
	ArrayList matchEnds;
	ArrayList matchLengths;
	ArrayList matchItemIndexes;

	String query;

	ArrayList pageIdMatches;
	ArrayList matchPageIds;
	ArrayList pagesWithMatches;

	Cursor cursor;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	TextView itemsCountView;

	int resultLimit = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.search);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		prefsEditor.putString("search_content", "true");
		prefsEditor.putString("search_title", "false");
		prefsEditor.commit();

		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		searchEdit = (EditText) findViewById(R.id.search_all_edt);
		searchButton = (ImageView) findViewById(R.id.search_all_btn);
		progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
		resultsList = (ListView) findViewById(R.id.result_searches_list);
		itemsCountView = (TextView)findViewById(R.id.items_numbers);
		itemsCountView.setTypeface(titleFont);

		dbHelper = new DatabaseHelper(getBaseContext());
		resultsAdapter = new SearchAdapter(this);
		resultsList.setAdapter(resultsAdapter);

		searchButton.setOnClickListener(new StartSearchClickListener(this));
		resultsList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	public void onBackPressed() {
		prefsEditor = prefs.edit();
		prefsEditor.putString("run_thread", "false");
		prefsEditor.commit();
		finish();
	}

	/**
	 * The query is normalized before the database lookup. searchPages normalizes it again for each
	 * match attempt, so the same form is used in both places.
	 */
	final void runSearch() {
		query = searchEdit.getText().toString();

		if (prefs.getString("search_content", "true").equals("true"))
			cursor = dbHelper.searchByContent(ArabicTextNormalizer.normalizePersian(query));
		else
			cursor = dbHelper.searchByTitle(ArabicTextNormalizer.normalizePersian(query));
		searchPages();
	}

	public void startSearchThread() {
		searchButton.setEnabled(false);
		searchEdit.setEnabled(false);

		progressBar.setVisibility(View.VISIBLE);

		itemsCountView.setVisibility(View.VISIBLE);

		prefsEditor = prefs.edit();
		prefsEditor.putString("run_thread", "true");
		prefsEditor.commit();

		new Thread(new SearchThreadRunnable(this)).start();
	}

	/**
	 * Rebuilds all result lists from scratch, then checks every item from the search cursor line
	 * by line.
	 */
	public void searchPages() {
		matchStarts = new ArrayList();
		matchEnds = new ArrayList();
		matchLengths = new ArrayList();
		matchItemIndexes = new ArrayList();
		pageIdMatches = new ArrayList();
		matchPageIds = new ArrayList();
		pagesWithMatches = new ArrayList();

		// Item ids are read out first because the cursor field is closed and replaced by each
		// getItemById call below.
		int[] cursorIds = new int[cursor.getCount()];

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			cursorIds[i] = Integer.parseInt(cursor.getString(0));
		}

		for (int i = 0; i < cursorIds.length; i++) {
			if (prefs.getString("run_thread", "true").equals("false"))
				break;

			cursor.close();
			cursor = dbHelper.getItemById(cursorIds[i]);
			cursor.moveToFirst();

			// Content mode scans column 3 and title mode scans column 1. The text is split on '%',
			// and the piece's index j is what matchItemIndexes records.
			pageLines = prefs.getString("search_content", "true").equals("true") ? cursor.getString(3).split("%") : cursor.getString(1).split("%");

			boolean isItemAdded = false;
			for (int j = 0; j < pageLines.length; j++) {
				if (prefs.getString("run_thread", "true").equals("false"))
					break;

				// Text from the first "\r\n[" onward is dropped and "cc" is removed, so
				// "abc\r\n[1] x" is matched as "abc". Match positions refer to this stripped text.
				int tagIndex = pageLines[j].indexOf("\r\n[");
				String content = tagIndex > -1 ? pageLines[j].substring(0, tagIndex) : pageLines[j];

				content = content.replace("cc", "");

				int offset = 0;
				int counter = 0;
				// A pair with second greater than first counts as a match, and the search resumes
				// from its end, so matches never overlap. Any other pair ends the line. A line
				// with two matches adds two match entries, and then one pageIdMatches entry with
				// matchLengths value 2.
				do {
					Pair<Integer, Integer> matchIndexes = StringUtils.findMatch(content, ArabicTextNormalizer.normalizePersian(query), offset);
					if (matchIndexes.second > matchIndexes.first) {
						offset = matchIndexes.second;
						matchStarts.add(matchIndexes.first);
						matchEnds.add(matchIndexes.second);
						// This code runs on the search thread, so the count view is updated by
						// posting to the UI thread, once per match.
						runOnUiThread(new ResultCountRunnable(this));
						matchItemIndexes.add(j);
						matchPageIds.add(Integer.parseInt(cursor.getString(0)));
						counter++;
					} else {
						if (counter > 0) {
							pageIdMatches.add(Integer.parseInt(cursor.getString(0)));
							matchLengths.add(counter);
							isItemAdded = true;
						}
						break;
					}
				} while (true);
			}

			if (isItemAdded)
				pagesWithMatches.add(Integer.parseInt(cursor.getString(0)));
		}
		// Closes the item cursor last fetched, or the original search cursor if it returned no
		// rows.
		cursor.close();
	}
}

/*
 * Displays one page of an item's text as a list of lines in a TextAdapter, with in-page search,
 * favorites, notes, sharing, and font and size settings. The Intent extras "id", "startIndex",
 * "pageNumber", "title" and "searchedWord" choose what is shown. A non-negative id loads the
 * item's column 3, splits it on '%' into pages and shows page pageNumber. An id of -2 shows the
 * raw "about" resource as a single page. The listener objects receive this activity and work on
 * its shared fields, such as pageId, pageLines, dbHelper, adapter and prefs.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.adapters.TextAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ShowTextActivity extends Activity
{
	int pageId;
	int startIndex;
	/**
	 * pageNumber counts from 1 and defaults to 1; it is used as pages[pageNumber - 1], so it must
	 * not exceed pageCount.
	 */
	int pageNumber;
	int pageCount;

	boolean searchOpen = false;
	boolean searchActive = false;
	boolean drawerOpen = false;

	String[] pageLines;
	String[] pageLinesCopy;
	String[] pages;

	ArrayList lines;

	String searchQuery = "";
	String highlightWord = "";

	DatabaseHelper dbHelper;

	Cursor cursor;

	TextView titleView;

	ListView listView;

	TextAdapter adapter;

	ImageView favoriteButton;
	ImageView settingsButton;
	ImageView shareButton;
	ImageView closeSearchButton;
	ImageView noteButton;
	ImageView changeFontButton;
	ImageView changeOrientationButton;

	EditText searchEdit;

	SlidingDrawer settingsDrawer;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.show_text);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LayoutInflater mInflater = getLayoutInflater();
		View viewToInflate = mInflater.inflate(R.layout.sliding_drawer_show_text, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		getWindow().addContentView(viewToInflate, params);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		pageId = getIntent().getIntExtra("id", -1);
		startIndex = getIntent().getIntExtra("startIndex", -1);
		pageNumber = getIntent().getIntExtra("pageNumber", 1);
		titleView = (TextView) findViewById(R.id.page_title_show_text);
		titleView.setTypeface(titleFont);

		listView = (ListView) findViewById(R.id.list_show_text);
		favoriteButton = (ImageView) findViewById(R.id.favorite_btn);
		shareButton = (ImageView) findViewById(R.id.share_text_btn);
		noteButton = (ImageView) findViewById(R.id.note_btn);
		changeFontButton = (ImageView) findViewById(R.id.change_font_btn);
		changeOrientationButton = (ImageView) findViewById(R.id.change_orientation_btn);

		if (pageId > -1)
		{

			dbHelper = new DatabaseHelper(getBaseContext());
			// When getItemIsFolder returns 2, the favorited icon is shown; any other value shows
			// the plain icon.
			if (dbHelper.getItemIsFolder(pageId) == 2)
				favoriteButton.setImageResource(R.drawable.btn_favorited);
			else
				favoriteButton.setImageResource(R.drawable.btn_un_favorited);

			cursor = dbHelper.getItemById(pageId);
			cursor.moveToFirst();
			pages = cursor.getString(3).split("%");
			pageCount = pages.length;
			// Items 40, 41 and 42 share one "FIRST_TIME" flag, so the dialog appears once in
			// total, not once for each item. Their lines are split on "&\r\n", so one list row can
			// hold several physical lines. Other items split on each line break, with or without
			// "\r".
			if (pageId == 40 || pageId == 41 || pageId == 42)
			{
				if (prefs.getBoolean("FIRST_TIME", true))
				{
					showDescriptionDialog(getString(R.string.send_payamak));
					prefsEditor = prefs.edit();
					prefsEditor.putBoolean("FIRST_TIME", false);
					prefsEditor.commit();
				}
				pageLines = pages[pageNumber - 1].split("&\\r\\n");
			}
			else
				pageLines = pages[pageNumber - 1].split("\\r?\\n");
		}
		else
		{
			// The raw file's lines become pageLines as one page; dbHelper and cursor stay null on
			// this path.
			if (pageId == -2)
				loadRawLines(R.raw.about);
			pageLines = new String[lines.size()];
			for (int i = 0; i < lines.size(); i++)
				pageLines[i] = (String) lines.get(i);
			pageCount = 1;
		}

		// Without a "title" extra the title comes from column 1, with the U+200F and U+200E
		// direction marks replaced by spaces. This needs the cursor, so it is closed only after
		// this step.
		if (getIntent().getStringExtra("title") == null)
			titleView.setText(cursor.getString(1).replace('\u200f', ' ').replace('\u200e', ' '));
		else
			titleView.setText(getIntent().getStringExtra("title"));
		ellipsizeTitle();
		if (cursor != null)
			cursor.close();

		listView.setDividerHeight(0);

		// Items 29 to 34 and 40 to 42 are flagged as payamak, and items 3, 7 and 8 as navewar;
		// TextAdapter receives both flags.
		boolean isPayamak = (pageId >= 29 && pageId <= 34) || pageId == 40 || pageId == 41 || pageId == 42;

		boolean isNavewar = pageId==3 || pageId==7 || pageId==8;

		adapter = new TextAdapter(this, pageLines, isNavewar, isPayamak, pageId);
		listView.setAdapter(adapter);

		listView.setOnItemLongClickListener(new ShareItemLongClickListener(this));

		if (startIndex >= 0 && searchQuery.equals("")) {
			int chunksLength = 0;
			for (int i = 0; i < pageLines.length; i++) {
				chunksLength += pageLines[i].length();
				if (chunksLength >= startIndex) {
					adapter.setSearchTerm(getIntent().getStringExtra("searchedWord"), i);
					listView.setSelection(i);
					break;
				}
				startIndex -= 2;
			}
		}

		adapter.setOnLinkClickListener(new FootnoteLinkClickListener(this));

		searchEdit = (EditText) findViewById(R.id.search_edt);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		ImageView search = (ImageView) findViewById(R.id.search_show_text_btn);

		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		search.setOnClickListener(new SearchButtonClickListener(this, inputMethodManager));

		closeSearchButton = (ImageView) findViewById(R.id.close_show_text_btn);
		closeSearchButton.setOnClickListener(new SearchCloseClickListener(this, inputMethodManager));


		settingsButton = (ImageView) findViewById(R.id.setting_show_text_btn);
		settingsButton.setOnClickListener(new SettingsDrawerClickListener(this));

		favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this));

		shareButton.setOnClickListener(new ShareTextClickListener(this));

		changeFontButton.setOnClickListener(new ChangeFontClickListener(this));

		noteButton.setOnClickListener(new NoteEditClickListener(this));

		SeekBar fontSizeBar = (SeekBar) findViewById(R.id.change_size_seekbar);
		// The bar spans max minus min font size, and its progress is the stored "font_size" minus
		// min. When nothing is stored, the default size is min plus a third of the range: for min
		// 14 and max 44, the range is 30, the default is 24 and the progress is 10.
		fontSizeBar.setMax((int)(this.getResources().getDimension(R.dimen.font_size_max) - this.getResources().getDimension(R.dimen.font_size_min)));
		fontSizeBar.setProgress(Integer.parseInt(prefs.getString("font_size", String.valueOf((int)((this.getResources().getDimension(R.dimen.font_size_max) - this.getResources().getDimension(R.dimen.font_size_min)) / 3f + getResources().getDimension(R.dimen.font_size_min))))) - (int)getResources().getDimension(R.dimen.font_size_min));

    fontSizeBar.setOnTouchListener(new FontSizeTouchListener(this));
	}

	/**
	 * Compares the character count with the width in pixels. When called from onCreate, before
	 * layout, the width is 0, so any non-empty title gets MARQUEE.
	 */
	public void ellipsizeTitle(){
		int width = titleView.getWidth();
		String str = titleView.getText().toString();
		if (str.length()>width){
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
	}

    /**
     * Replaces lines with the resource's lines in order. On an exception only a stack trace is
     * printed, so lines may hold only part of the text or stay unset.
     */
    public void loadRawLines(int resourceId) {
		try {
            InputStream ins = getResources().openRawResource(resourceId);
            BufferedReader br = new BufferedReader(new InputStreamReader(ins));
            lines = new ArrayList();
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
            ins.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Shows the given text in the bold font in a titleless dialog that an outside touch closes.
	 */
	void showParagraphDialog(String paragraph) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pavaraghi_dialog);
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
		TextView text = (TextView)dialog.findViewById(R.id.pavaraghi_text);
		text.setTypeface(titleFont);
		text.setText(paragraph);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Each call toggles the settings drawer, which is looked up on first use, and drawerOpen
	 * tracks its state. Returning false means no options menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (settingsDrawer == null)
			settingsDrawer = (SlidingDrawer) findViewById(R.id.setting_sliding_drawer);
		if (!drawerOpen) {
			settingsDrawer.animateOpen();
			drawerOpen = true;
		}
		else {
			settingsDrawer.animateClose();
			drawerOpen = false;
		}
		return false;
	}

	/**
	 * Pre-fills the editor with the stored comment for pageId, which needs the dbHelper that only
	 * database pages create. An outside touch does not cancel it, so only the two buttons close
	 * it.
	 */
	final void showNoteDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.note_dialog);

		EditText dialogEdit = (EditText) dialog.findViewById(R.id.note_edt);
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.note_register_btn);
		ImageButton cancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);

		dialogEdit.setText(dbHelper.getComment(pageId));

		ok.setOnClickListener(new NoteSaveClickListener(this, dialogEdit, dialog));

		cancel.setOnClickListener(new NoteDialogDismissClickListener(this, dialog));

		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void showDescriptionDialog(String desc)
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_description);
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		TextView description = (TextView) dialog.findViewById(R.id.update_description);
		description.setTypeface(titleFont);
		description.setText(desc);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Each of the four sample labels is drawn in the font it offers; for example, the view with id
	 * mitra_face shows the Roya name in BRoya.ttf. Clicking a label goes to its own listener.
	 */
	final void showChangeFontDialog() {
		Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.change_font);

		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");

		TextView royaText = (TextView) dialog.findViewById(R.id.mitra_face);
		TextView nazaninText = (TextView) dialog.findViewById(R.id.bnazanin_face);
		TextView yagutText = (TextView) dialog.findViewById(R.id.bzar_face);
		TextView yekanText = (TextView) dialog.findViewById(R.id.bzarbd_face);

		royaText.setText(getString(R.string.roya));
		nazaninText.setText(getString(R.string.bnazanin));
		yagutText.setText(getString(R.string.yagut));
		yekanText.setText(getString(R.string.yekan));
		royaText.setTypeface(Typeface.createFromAsset(getAssets(), "font/BRoya.ttf"));
		nazaninText.setTypeface(Typeface.createFromAsset(getAssets(), "font/BNazanin.ttf"));
		yagutText.setTypeface(Typeface.createFromAsset(getAssets(), "font/BYagut.ttf"));
		yekanText.setTypeface(Typeface.createFromAsset(getAssets(), "font/BYekan.ttf"));

		royaText.setOnClickListener(new FontRoyaClickListener(this));

		nazaninText.setOnClickListener(new FontNazaninClickListener(this));

		yagutText.setOnClickListener(new FontYagutClickListener(this));

		yekanText.setOnClickListener(new FontYekanClickListener(this));

		dialog.show();

		dialog.setCanceledOnTouchOutside(true);
	}
}

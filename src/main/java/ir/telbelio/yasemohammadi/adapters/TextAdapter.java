/*
 * Binds each string of a page to a row that shows either an image from the imagetext assets or
 * styled text. getView takes the image path when the string contains ".j"; otherwise it sets font,
 * row colours and padding, then calls bindText. bindText highlights search matches, turns
 * bracketed numbers into clickable ContactSpan links and applies marker-driven styles. The search
 * text, set through search or setSearchTerm and cleared by clearSearch, is shared by all rows and
 * applied on the next redraw. Plain bracketed links go to the listener from
 * setOnLinkClickListener.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.telbelio.yasemohammadi.R;
import ir.telbelio.yasemohammadi.StringUtils;
import ir.telbelio.yasemohammadi.ArabicTextNormalizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TextAdapter extends BaseAdapter {

	Context context;

	/**
	 * One entry per row; getItem returns it and getCount is its length.
	 */
	String[] texts;

	ItemViewHolder holder;

	Typeface typeface;

	Typeface boldTypeface;

	String searchText = "";

	/**
	 * Rebuilt by each bindText call, so it holds only the last bound row's text.
	 */
	SpannableStringBuilder spannable;

	/**
	 * Centred adapters alternate green and transparent row backgrounds and keep the constructor
	 * font; plain adapters are only centred.
	 */
	boolean centered = false;

	boolean plain = false;

	/**
	 * Assigned in getView before bindText runs. bindText reads it without a null check, so
	 * bindText must not be called before the first getView.
	 */
	SharedPreferences prefs;

	int pageId;

	OnLinkClickListener listener;


	/**
	 * Accepts anything Integer.parseInt accepts, such as "12" or "-3", and rejects an empty string
	 * or a value beyond the int range.
	 */
	public static boolean isNumber(String s) {
		boolean isValidInteger = false;
		try {
			Integer.parseInt(s);

			isValidInteger = true;
		} catch (NumberFormatException ex) {
		}
		return isValidInteger;
	}

	public void clearSearch() {
		this.searchText = "";
		this.notifyDataSetChanged();
	}

	public TextAdapter(Context context, String[] texts, boolean centered,
			boolean plain, int pageId) {
		this.context = context;
		this.pageId = pageId;
		this.texts = texts;
		this.centered = centered;
		this.plain = plain;
		this.typeface = Typeface.createFromAsset(this.context.getAssets(),
				"font/BNazanin.ttf");

		this.boldTypeface = Typeface.createFromAsset(this.context.getAssets(),
				"font/BZarBd.ttf");
	}

	public void setOnLinkClickListener(OnLinkClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Every row redraws with the new term highlighted.
	 */
	public void setSearchTerm(String searchText, int scrollToPage) {
		this.searchText = searchText;

		this.notifyDataSetChanged();
	}

	public void bindText(String text, ItemViewHolder holder, int position,
			View v) {
		// default font size: one third of the way from the minimum to the maximum
		float defaultFontSize = (this.context.getResources().getDimension(
				R.dimen.font_size_max) - this.context.getResources()
				.getDimension(R.dimen.font_size_min))
				/ 3.0F
				+ this.context.getResources().getDimension(
						R.dimen.font_size_min);

		this.spannable = new SpannableStringBuilder(text);

		// An empty search text skips highlighting entirely.
		if (this.searchText.length() > 0) {

			String normalizedText = ArabicTextNormalizer.normalizePersian(text);

			String normalizedSearchText = ArabicTextNormalizer
					.normalizePersian(this.searchText);

			Pair<Integer, Integer> match;
			int fromIndex = 0;
			// findMatch offsets in the normalized text are applied to the unnormalized spannable.
			// Each pass starts where the last match ended, and a pair whose second is not above
			// its first ends the loop.
			do {
				match = StringUtils.findMatch(normalizedText, normalizedSearchText,
						fromIndex);
				if (match.second > match.first) {
					this.spannable.setSpan(
							new BackgroundColorSpan(Color.YELLOW), match.first,
							match.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				fromIndex = match.second;
			} while (match.second > match.first);

		}

		MovementMethod m = holder.text.getMovementMethod();

		// ClickableSpan links need this movement method to receive touches. It is set only when
		// missing, so a recycled view keeps its current one.
		if ((m == null) || !(m instanceof LinkMovementMethod)) {

			holder.text.setMovementMethod(LinkMovementMethod.getInstance());

		}

		int linkStart = -1;
		ArrayList starts = new ArrayList();
		ArrayList ends = new ArrayList();
		do {
			// Scans for "[...]" pairs. For example, "see [12] and [x]" records 4 and 8 for "[12]",
			// while "[x]" is skipped because x isn't a number.
			linkStart = text.indexOf("[", linkStart + 1);
			if (linkStart != -1) {
				int linkEnd = text.indexOf("]", linkStart);
				// A "[" with no "]" after it ends the search for links.
				if (linkEnd == -1) {
					break;
				}

				String linkNumber = text.substring(linkStart + 1, linkEnd);

				if (TextAdapter.isNumber(linkNumber)) {
					starts.add(linkStart);
					ends.add(linkEnd + 1);
				}
				linkStart = linkEnd;
			}
		} while ((linkStart < text.length()) && (linkStart != -1));

		for (int i = 0; i < starts.size(); i++) {
			if ((Integer) starts.get(i) >= 0) {
				final ContactSpan contactSpan;
				final String url = text.substring((Integer) starts.get(i),
						(Integer) ends.get(i));
				// The whole bracketed text, brackets included, becomes the span target, and the
				// link is drawn 1.5 times larger in yellow.
				contactSpan = new ContactSpan(this, url);
				this.spannable.setSpan(new RelativeSizeSpan(1.5f),
						(Integer) starts.get(i), (Integer) ends.get(i),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.spannable.setSpan(new ForegroundColorSpan(Color.YELLOW),
						(Integer) starts.get(i), (Integer) ends.get(i),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.spannable.setSpan(contactSpan, (Integer) starts.get(i),
						(Integer) ends.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// Markers are found anywhere in the text and checked in this order, so the first listed
		// one present wins. The row is centred and shows only the part after that marker; for
		// example, "ccTitle" shows "Title" in green.
		if ((text.indexOf("bc") > -1) || (text.indexOf("cc") > -1)
				|| (text.indexOf("nc") > -1) || (text.indexOf("#em") > -1)
				|| (text.indexOf("#te") > -1) || (text.indexOf("#sa") > -1)
				|| (text.indexOf("#pa") > -1)) {

			holder.text.setGravity(Gravity.CENTER);

			if (text.indexOf("bc") > -1) {
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));

				// Scaling starts at index 1, not at the marker's end, so it covers everything
				// after the first character.
				this.spannable.setSpan(new RelativeSizeSpan(1.5f), 1,
						text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("bc") + 2, this.spannable.length()));
			} else if (text.indexOf("cc") > -1) {
			
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));
				holder.text.setTextColor(Color.parseColor("#027903"));
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("cc") + 2, this.spannable.length()));
			} else if (text.indexOf("nc") > -1) {
				
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));
				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("nc") + 2, this.spannable.length()));
			} else if (text.indexOf("#em") > -1) {
				// The target is the text from index 3, which is the part after the marker when the
				// text starts with it. A target containing "@" then opens the mail chooser when
				// clicked.
				final ContactSpan contactSpan = new ContactSpan(this,
						text.substring(3, text.length()));
				this.spannable.setSpan(contactSpan, text.indexOf("#em") + 3,
						text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));

				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("#em") + 3, this.spannable.length()));
			} else if (text.indexOf("#te") > -1) {
				final ContactSpan contactSpan = new ContactSpan(this,
						text.substring(3, text.length()));

				this.spannable.setSpan(contactSpan, text.indexOf("#te") + 3,
						text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));

				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("#te") + 3, this.spannable.length()));
			} else if (text.indexOf("#sa") > -1) {
				
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));
				// This branch parses the rest as HTML, so its links are handled by the link
				// movement method, not by ContactSpan.
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(Html.fromHtml(this.spannable.subSequence(
						text.indexOf("#sa") + 3, this.spannable.length())
						.toString()));
			} else if (text.indexOf("#pa") > -1) {
				final ContactSpan contactSpan = new ContactSpan(this,
						text.substring(3, text.length()));

				this.spannable.setSpan(contactSpan, text.indexOf("#pa") + 3,
						text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
						"font_size", String.valueOf(defaultFontSize))));
				holder.text.setTextColor(Color.BLACK);
				holder.text.setText(this.spannable.subSequence(
						text.indexOf("#pa") + 3, this.spannable.length()));
			}
		} else if ((starts.size() > 0) || this.centered || this.plain) {

			holder.text.setGravity(Gravity.CENTER);
		} else {
			holder.text.setGravity(Gravity.RIGHT);
		}

		// Only unmarked text is shown whole here. Even rows of a centred adapter get white text to
		// sit on the green background set in getView.
		if ((text.indexOf("bc") < 0) && (text.indexOf("cc") < 0)
				&& (text.indexOf("nc") < 0) && (text.indexOf("#em") < 0)
				&& (text.indexOf("#te") < 0) && (text.indexOf("#sa") < 0)
				&& (text.indexOf("#pa") < 0)) {

			holder.text.setTextSize(Float.parseFloat(this.prefs.getString(
					"font_size", String.valueOf(defaultFontSize))));

			holder.text.setTextColor(this.centered && position % 2 == 0 ? Color.WHITE : Color.BLACK);

			holder.text.setText(this.spannable);

		}

	}

	public void search(String text) {
		this.setSearchTerm(text, 0);
	}

	@Override
	public int getCount() {
		return this.texts.length;
	}

	@Override
	public Object getItem(int position) {
		return this.texts[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_show_text, null);
		}

		this.holder = new ItemViewHolder(this, v);

		this.prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		// Directional marks become spaces, which keeps offsets and lengths unchanged for bindText.
		String text = ((String) this.getItem(position)).replace('\u200f', ' ')
				.replace('\u200e', ' ');

		// Any text containing ".j" is treated as an image file name under imagetext. If the file
		// can't be opened, the app icon is shown instead.
		if (text.indexOf(".j") > -1) {

			this.holder.text.setVisibility(View.GONE);
			this.holder.image.setVisibility(View.VISIBLE);

			try {
				InputStream imageStream = this.context.getAssets().open(
						"imagetext/" + text.trim());
				Drawable d = Drawable.createFromStream(imageStream, null);
				imageStream.close();
				this.holder.image.setBackgroundDrawable(d);
			} catch (IOException ex) {
				this.holder.image.setBackgroundResource(R.drawable.icon);
			}
		} else {
			
			if (!this.centered) {
				
				// The typeface is reloaded from the "font_style" setting on each row and kept in
				// the field, so a font change shows on the next redraw.
				this.typeface = Typeface.createFromAsset(this.context.getAssets(),
						"font/" + this.prefs.getString("font_style",
								"BNazanin.ttf"));
			} else {
				
				// Centred lists alternate green rows with white text; bindText sets the colour again
				// later and keeps it white on these rows.
				if (position % 2 == 0) {
					this.holder.text.setBackgroundColor(0xff027903);
					this.holder.text.setTextColor(Color.WHITE);
				} else {
					this.holder.text.setBackgroundColor(Color.TRANSPARENT);
				}
			}

			// These pages keep the padding from the layout; every other page has its
			// padding removed.
			if ((this.pageId == 3) || (this.pageId == 7)
					|| (this.pageId == 8) || (this.pageId == 40)
					|| (this.pageId == 41) || (this.pageId == 42)) {

			} else {
				this.holder.text.setPadding(0, 0, 0, 0);
			}

			// In centred adapters this is still the BNazanin face from the constructor, since only
			// the non-centred path replaces it.
			this.holder.text.setTypeface(this.typeface);

			this.holder.image.setVisibility(View.GONE);
			this.holder.text.setVisibility(View.VISIBLE);

			// bindText reads prefs and the holder prepared above, so these steps must come before
			// it.
			bindText(text, this.holder, position, v);
		}

		return v;
	}
}

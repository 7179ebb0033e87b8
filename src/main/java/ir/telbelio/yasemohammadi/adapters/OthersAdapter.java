/*
 * Lists plain text items, each a CharSequence, in the BNazanin font at the user's chosen size,
 * optionally with a selectable background. setItems replaces the list and refreshes it, and until
 * it is called the list is empty. The font size is read from the default shared preferences on
 * every getView, so a change to the "font_size" setting shows on the next redraw.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.telbelio.yasemohammadi.R;

import java.util.ArrayList;

public class OthersAdapter extends BaseAdapter {

    Context context;
    /**
     * When true, each row gets the list_selector drawable as background so presses show.
     */
    boolean selectable;

    Typeface typeface;
    SharedPreferences prefs;

    ArrayList items;

    OthersHolder holder;

    public OthersAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        items = null;
        typeface = Typeface.createFromAsset(this.context.getAssets(),
                "font/BNazanin.ttf");
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // With no items set yet, the list is empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_show_others, null);
        }
        // A fresh holder is built for every call rather than kept in the view's tag.
        holder = new OthersHolder(this,v);
        holder.text.setVisibility(View.VISIBLE);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        holder.text.setTypeface(typeface);

        // default font size: one third of the way from the minimum to the maximum
        float defaultFontSize = (context.getResources().getDimension(
                R.dimen.font_size_max) - context.getResources().getDimension(
                R.dimen.font_size_min))
                / 3.0F
                + context.getResources().getDimension(R.dimen.font_size_min);

        // The setting is stored as a string and parsed as a float. For example, with a minimum of
        // 12 and a maximum of 30 the default is (30 - 12) / 3 + 12 = 18.
        holder.text.setTextSize(Float.parseFloat(prefs.getString("font_size",
                String.valueOf(defaultFontSize))));

        if (selectable) {
            holder.text.setBackgroundResource(R.drawable.list_selector);
        }
        holder.text.setText((CharSequence) items.get(position));
        return v;
    }

}

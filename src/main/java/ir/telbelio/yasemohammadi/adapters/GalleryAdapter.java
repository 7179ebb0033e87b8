/*
 * Feeds a Gallery with the JPEG images bundled under the assets folder galleryitems. The
 * constructor lists that folder once and keeps the names. getView decodes the named asset again on
 * every call and sizes the image from the image_width and image_height dimensions. An item is
 * known only by its file name, and every id is 0.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import ir.telbelio.yasemohammadi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * These two fields are static, so all GalleryAdapter instances share this view and holder, and
	 * each new row replaces them.
	 */
	private static ImageView imageView;
	private static GalleryHolder holder;
	ArrayList imageNames;
	int width;
	int height;
	int[] sizes;

	public GalleryAdapter(Activity activity) {
		this.activity = activity;

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		String[] items;
		try {
			// A name is kept if it contains ".jpg" anywhere. If listing fails, the stack trace is
			// printed and imageNames stays unset.
			items = activity.getAssets().list("galleryitems");
			imageNames = new ArrayList();
			for (int i = 0; i < items.length; i++) {
				if (items[i].indexOf(".jpg") > -1) {
					imageNames.add(items[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return imageNames.size();
	}

	@Override
	public Object getItem(int position) {
		return imageNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new GalleryHolder();
			imageView = new ImageView(this.activity);
			imageView.setPadding(3, 3, 3, 3);
			convertView = imageView;
			holder.image = imageView;
			convertView.setTag(holder);
		} else {
			holder = (GalleryHolder) convertView.getTag();
		}
		try {
			// getItem returns the stored name, so this opens galleryitems/<name>.
			InputStream is = this.activity.getAssets().open(
					"galleryitems/" + this.getItem(position));
			Drawable d = Drawable.createFromStream(is, null);
			is.close();
			holder.image.setImageDrawable(d);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.setLayoutParams(new Gallery.LayoutParams((int) this.activity
					.getResources().getDimension(R.dimen.image_width),
					(int) this.activity.getResources().getDimension(
							R.dimen.image_height)));
		} catch (IOException ex) {
			// On a failed open the row keeps whatever drawable it already had.
			System.out.println("Error for image loading with name");

		}

		return imageView;
	}

}

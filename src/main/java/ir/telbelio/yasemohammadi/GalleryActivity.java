/*
 * Lists the .jpg files under the "gallery" assets folder, shows them in a Gallery strip with a
 * large preview, and offers set-as and share actions for one of them. onCreate fills images and
 * attaches listener objects that receive this activity, and initViews wires the strip to a
 * GalleryAdapter. The listeners can reach showImage, highlightSelected, copyAndSetAs and
 * shareImage. Both export methods copy the asset at selectedIndex into a folder on external
 * storage, then hand that file's Uri to a chooser intent.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.telbelio.yasemohammadi.adapters.GalleryAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryActivity extends Activity
{
	private ImageView selectedImageView;
	private Gallery gallery;
	private GalleryAdapter adapter;
	/**
	 * Holds bare asset file names such as "a.jpg", not paths; showImage and the copy code prepend
	 * "gallery/" when opening them. selectedIndex starts at 0 and is the position both export
	 * methods read.
	 */
	ArrayList images;
	int selectedIndex = 0;

	ImageView setAsButton;
	ImageView shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.gallery);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Typeface titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
		images = new ArrayList();
		try {
			// The indexOf test matches ".jpg" anywhere in the name and is case-sensitive, so
			// "a.JPG" is skipped and "a.jpg.bak" is kept. If listing fails, images stays empty.
			String[] list = getAssets().list("gallery");
			for (int i = 0; i < list.length; i++)
				if (list[i].indexOf(".jpg") > -1)
					images.add(list[i]);
		} catch (IOException e) {
			e.printStackTrace();
		}

		TextView titleNavewar = (TextView) findViewById(R.id.gallery_title);
		titleNavewar.setTypeface(titleFont);
		titleNavewar.setText(getString(R.string.gallery));

		shareButton = (ImageView) findViewById(R.id.share_image_btn);
		setAsButton = (ImageView) findViewById(R.id.set_as_btn);

		setAsButton.setOnClickListener(new GallerySetAsClickListener(this));
		shareButton.setOnClickListener(new GalleryShareClickListener(this));
		initViews();
	}

	private void initViews()
	{
		selectedImageView = (ImageView) findViewById(R.id.selected_imageview);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		adapter = new GalleryAdapter(this);
		gallery.setAdapter(adapter);
	}

	/**
	 * Resets the plain border on each child the Gallery currently holds, then marks
	 * getSelectedView; the casts assume every child is an ImageView.
	 */
	void highlightSelected(int index)
	{
		int childCount = this.gallery.getChildCount();

		for (int i = 0; i < childCount; i++)
		{
			ImageView child = (ImageView) this.gallery.getChildAt(i);
			child.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_border));
			child.setPadding(3, 3, 3, 3);
		}

		ImageView selected = (ImageView) this.gallery.getSelectedView();
		selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_image_border));
		selected.setPadding(3, 3, 3, 3);
	}

	/**
	 * Decodes the asset at index into a Drawable and stretches it to the preview's bounds with
	 * FIT_XY. index must lie within images. If the open fails, only a message is printed and the
	 * preview keeps its old image.
	 */
	final void showImage(int index) {
		try {
			InputStream is = getAssets().open("gallery/" + images.get(index));
			Drawable d = Drawable.createFromStream(is, null);
			is.close();
			selectedImageView.setImageDrawable(d);
			selectedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		catch (IOException e) {
			System.out.println("Error for image loading with name");
		}
	}

	/**
	 * Copies the selected asset to external storage and then opens the set-as chooser. launchSetAs
	 * runs after the catch blocks, so the chooser opens even when a toast reported a copy error.
	 */
	public void copyAndSetAs()
	{
		String tempImgPath = null;
		try
		{
			tempImgPath = Environment.getExternalStorageDirectory() + "/YaseMohammadi/Paszamineha/";
			// An earlier copy with the same name is deleted, so the new copy replaces it.
			File file = new File(tempImgPath + images.get(selectedIndex));
			if(file.exists())
				file.delete();

			File fp = new File(tempImgPath);
			if (!fp.exists())
				fp.mkdirs();
			fp.createNewFile();

			// Both streams are closed when the copy ends or fails.
			try (InputStream is = getBaseContext().getAssets().open("gallery/" + images.get(selectedIndex));
					OutputStream os = new FileOutputStream(tempImgPath + images.get(selectedIndex)))
			{
				byte[] b = new byte[10240];
				int read = 0;
				// Copies in 10240-byte chunks.
				while( (read = is.read(b)) > 0)
				{
					os.write(b, 0, read);
				}
			}

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
		}
		launchSetAs(new File(tempImgPath + images.get(selectedIndex)));
	}

	public void launchSetAs(File file)
	{
		final Uri contentUri = Uri.fromFile(file);
		final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.setDataAndType(contentUri, "image/*");
	    intent.putExtra("mimeType", "image/*");
	    startActivity(Intent.createChooser(intent, "Set As :"));
	}

	/**
	 * Performs the same copy as copyAndSetAs, then sends the copied file through an ACTION_SEND
	 * chooser. Its type comes from the file extension, and any failure while building or starting
	 * the intent is shown as a toast.
	 */
	public void shareImage()
	{
		String tempImgPath = null;
		try
		{
			tempImgPath = Environment.getExternalStorageDirectory() + "/YaseMohammadi/Paszamineha/";
			File file = new File(tempImgPath + images.get(selectedIndex));
			if(file.exists())
				file.delete();

			File fp = new File(tempImgPath);
			if (!fp.exists())
				fp.mkdirs();
			fp.createNewFile();

			try (InputStream is = getBaseContext().getAssets().open("gallery/" + images.get(selectedIndex));
					OutputStream os = new FileOutputStream(tempImgPath + images.get(selectedIndex)))
			{
				byte[] b = new byte[10240];
				int read = 0;
				while( (read = is.read(b)) > 0)
				{
					os.write(b, 0, read);
				}
			}

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
		}

		try {
		File temp = new File(tempImgPath + images.get(selectedIndex));
		// For "a.jpg", lastIndexOf(".") is 1, so substring(2) gives "jpg", which MimeTypeMap maps
		// to "image/jpeg".
		String extension = temp.getName().substring(temp.getName().lastIndexOf(".")+1);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType(mime);

		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temp));

		startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
		} catch (Exception ex){
		Toast.makeText(this.getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		}
}

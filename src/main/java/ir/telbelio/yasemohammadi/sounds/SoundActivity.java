/*
 * Lists the bundled sound tracks and plays them through one SoundPlayer. onCreate reads an asset
 * list into titles and files, shows the titles through SoundListAdapter, and opens an asset
 * descriptor for each file. List taps and the play, next and prev buttons drive the player and set
 * the play button's icon. run() refreshes the time labels and seek bar every 100 ms, and onDestroy
 * stops that loop before releasing the player.
 */
package ir.telbelio.yasemohammadi.sounds;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import ir.telbelio.yasemohammadi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class SoundActivity extends Activity implements OnItemClickListener,
		OnSeekBarChangeListener, TrackListener, Runnable {
	SoundPlayer player;
	Handler handler = new Handler();
	/**
	 * Parallel lists: titles[i] names the track whose asset file name is files[i].
	 * SoundListAdapter reads titles and bodyFont directly.
	 */
	ArrayList titles;
	ArrayList files;
	Typeface titleFont;
	Typeface bodyFont;

	@Override
	public void onTrackChanged() {
	}

	/**
	 * SoundPlayer.next wraps from the last track to the first. Playback is then started, so the
	 * play button must show the pause icon.
	 */
	public void next(View v) {
		player.next();
		player.play();
		((ImageButton) findViewById(R.id.play_btn))
				.setImageResource(R.drawable.btn_pause);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.sound);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		titleFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
		bodyFont = Typeface.createFromAsset(getAssets(), "font/BNazanin.ttf");

		TextView title = (TextView) findViewById(R.id.sound_title);
		title.setTypeface(titleFont);
		title.setText(getString(R.string.sound));

		titles = new ArrayList();
		files = new ArrayList();

		InputStream listFile = null;

		try {
			listFile = getAssets().open("sounds/listitem.imi");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// the list alternates lines: a title, then its file name
		BufferedReader in = new BufferedReader(new InputStreamReader(listFile));
		String trackTitle = "";
		String file = "";

		// Each pass reads two lines. For the lines A, a.mp3, B, b.mp3, the third pass reads null
		// for both and ends the loop.
		while (file != null) {

			try {
				trackTitle = in.readLine();
				if (trackTitle != null)
					titles.add(trackTitle);
				file = in.readLine();
				if (file != null)
					files.add(file);
			} catch (IOException e) {
				e.printStackTrace();
				// Without the break, a reader that keeps failing would loop forever, because file
				// stays non-null.
				break;
			}
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		((ListView) findViewById(R.id.lvSongs))
				.setAdapter(new SoundListAdapter(this));
		((ListView) findViewById(R.id.lvSongs)).setOnItemClickListener(this);

		ArrayList tracks = new ArrayList();

		for (Iterator i = files.iterator(); i.hasNext();) {
			try {
				// Names are relative to the sounds asset folder. A file that fails to open is
				// logged and skipped.
				tracks.add(getAssets().openFd("sounds/" + i.next()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		player = new SoundPlayer(tracks);
		player.setTrackListener(this);

		((SeekBar) findViewById(R.id.change_music_seekbar))
				.setOnSeekBarChangeListener(this);

		// Starts the refresh loop; run() posts itself again, so it keeps going after the activity
		// pauses, until onDestroy removes it.
		handler.post(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Toast.makeText(this, (CharSequence) titles.get(position), Toast.LENGTH_LONG).show();
		// selectTrack ignores positions outside the track list, and it does nothing when the
		// player has no tracks.
		player.selectTrack(position);
		player.play();
		((ImageButton) findViewById(R.id.play_btn))
				.setImageResource(R.drawable.btn_pause);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only pauses; the player and the open descriptors are released in onDestroy.
		player.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop is removed before release so that run() never queries a released player.
		handler.removeCallbacks(this);
		player.release();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is in seconds because run() sets the maximum to duration/1000, so 75 becomes
		// 75000 ms. The fromUser check skips the updates that run() makes itself.
		if (fromUser)
			player.seekTo(progress * 1000);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void play(View v) {
		// v is the play button itself, so its icon is swapped to show what the next tap will do.
		if (player.isPlaying()) {
			player.pause();
			((ImageButton) v).setImageResource(R.drawable.btn_play);
		} else {
			player.play();
			((ImageButton) v).setImageResource(R.drawable.btn_pause);
		}
	}

	public void prev(View v) {
		// previous wraps from the first track to the last before playback starts.
		player.previous();
		player.play();
		((ImageButton) findViewById(R.id.play_btn))
				.setImageResource(R.drawable.btn_pause);
	}

	@Override
	public void run() {

		// These views update only while playing, so they keep their last values when paused. A
		// position of 90500 ms gives progress 90 and the text 01:30.
		if (player.isPlaying()) {
			((TextView) findViewById(R.id.tvSongDuration)).setTypeface(bodyFont);
			((TextView) findViewById(R.id.tvSongPosition)).setTypeface(bodyFont);
			((TextView) findViewById(R.id.tvSongDuration)).setText(player
					.getDurationText());
			((TextView) findViewById(R.id.tvSongPosition)).setText(player
					.getPositionText());
			((SeekBar) findViewById(R.id.change_music_seekbar)).setMax(player
					.getDuration() / 1000);
			((SeekBar) findViewById(R.id.change_music_seekbar)).setProgress(player
					.getPosition() / 1000);
			
		}

		handler.postDelayed(this, 100L);
	}

}

package ir.telbelio.yasemohammadi.sounds;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Wraps one MediaPlayer over a list of asset tracks; currentIndex is -1 when there is nothing to
 * play, and every control does nothing in that state.
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener {

	// Audio Player
	private MediaPlayer mediaPlayer;
	// list of tracks
	private ArrayList<AssetFileDescriptor> tracks;
	// Index of current playing track
	private int currentIndex = -1;
	// behaviour when a track completes
	private int repeatMode = 0;
	private boolean shuffle = false;
	private TrackListener trackListener = null;

	/**
	 * Does not register for completion events, so tracks played through this player never advance.
	 */
	public SoundPlayer() {
		mediaPlayer = new MediaPlayer();
		tracks = new ArrayList<AssetFileDescriptor>();
	}

	public SoundPlayer(ArrayList<AssetFileDescriptor> tracks) {
		this.tracks = tracks;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		selectFirst();
	}

	/**
	 * Errors are printed and then swallowed, leaving the player unprepared, and a later start or
	 * query may fail.
	 */
	private void prepareTrack() {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(tracks.get(currentIndex)
					.getFileDescriptor(), tracks.get(currentIndex)
					.getStartOffset(), tracks.get(currentIndex).getLength());
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 
	 * select and prepare the first track, if there is one
	 */
	private void selectFirst() {
		if (null != tracks && tracks.size() > 0) {
			currentIndex = 0;
			prepareTrack();

		} else
			currentIndex = -1;

	}

	/*
	 * 
	 * Function to pause the player
	 */
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();

	}

	/**
	 * 
	 * load a new track
	 * 
	 * @param newTrack index of the track
	 */
	public void selectTrack(int newTrack) {
		// A call with no listener set throws once a track changes; the same holds for next and
		// previous.
		if (currentIndex != -1 && newTrack >= 0
				&& newTrack <= tracks.size() - 1) {
			currentIndex = newTrack;
			prepareTrack();
			trackListener.onTrackChanged();
		}

	}

	public void setTrackListener(TrackListener nTrackListener) {
		trackListener = nTrackListener;
	}

	/*
	 * 
	 * select next track
	 */
	public void next() {

		if (currentIndex != -1) {
			// Wraps around: moving past the last track goes back to index 0.
			if (currentIndex < (tracks.size() - 1)) {

				currentIndex = currentIndex + 1;

			} else {

				currentIndex = 0;

			}

			prepareTrack();
			trackListener.onTrackChanged();
		}
	}

	/*
	 * Function to change song position
	 * 
	 * @param position - position in msec
	 */
	public void seekTo(int position) {
		if (currentIndex != -1) {
			mediaPlayer.seekTo(position);

		}

	}

	public void previous() {

		if (currentIndex != -1) {
			if (currentIndex > 0) {

				currentIndex = currentIndex - 1;

			} else {

				// Moving back from the first track goes to the last one.
				currentIndex = tracks.size() - 1;

			}

			prepareTrack();
			trackListener.onTrackChanged();
		}
	}

	public int getPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	public String getPositionText() {
		int position = mediaPlayer.getCurrentPosition() / 1000;
		int min = position / 60;
		// 185 seconds gives min 3 and sec 5, shown as "03:05".
		int sec = position - min * 60;
		return String.format("%02d:%02d", min, sec);
	}

	public int getDuration() {

		return mediaPlayer.getDuration();
	}

	public String getDurationText() {
		int duration = mediaPlayer.getDuration() / 1000;
		int min = duration / 60;
		int sec = duration - min * 60;
		return String.format("%02d:%02d", min, sec);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	/*
	 * 
	 * Function to release the player and close the tracks
	 */
	public void release() {
		mediaPlayer.release();
		for (AssetFileDescriptor track : tracks) {
			try {
				track.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		if (shuffle) {
			// shuffle is on - play a random song
			Random rand = new Random();
			// The upper bound is exclusive, so the last track is never picked, and a list of one
			// track throws.
			currentIndex = rand.nextInt((tracks.size() - 1));
			prepareTrack();
			play();
		} else {
			switch (repeatMode) {
			case 0:// stop

				break;
			// Stops after the last track, because next() would wrap to the start.
			case 1:// play the next track until the end of the list
				if (currentIndex < (tracks.size() - 1)) {
					next();
					play();
				}
				break;
			case 2:// play the next track, wrapping to the first
				next();
				play();
				break;
			case 3: // replay the current track
				play();
				break;
			}

		}
	}

	/*
	 * 
	 * Function to start the player
	 */

	public void play() {
		if (currentIndex != -1)
			mediaPlayer.start();

	}

}

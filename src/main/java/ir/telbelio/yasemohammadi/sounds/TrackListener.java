/*
 * Callback that SoundPlayer invokes after preparing a newly selected track.
 */
package ir.telbelio.yasemohammadi.sounds;

public interface TrackListener {
	
	public void onTrackChanged();

}

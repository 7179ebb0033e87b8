/*
 * Tests SoundPlayer and its SoundActivity screen under Robolectric's ShadowMediaPlayer, which
 * setUp makes report a 125000 ms track for every source. One test drives the whole screen: a list
 * tap, the play/pause toggle, a seek with the timed refresh, next and previous, and teardown,
 * which must release the player and close its track descriptors. The other tests build SoundPlayer
 * straight from asset descriptors to check wrapping, the time text and an empty list. The current
 * track is private, so the track helper reads currentIndex by reflection.
 */
package ir.telbelio.yasemohammadi.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.telbelio.yasemohammadi.R;
import ir.telbelio.yasemohammadi.TestData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The sound player screen and the player's track rules. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Before
    public void setUp() {
        // Every source reports a 125000 ms (2:05) duration with no preparation delay, which the
        // "02:05" checks below rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    /** The player's track; the player shows it to no one but its MediaPlayer. */
    static int track(SoundPlayer player) throws ReflectiveOperationException {
        // Renaming the currentIndex field makes every track check throw NoSuchFieldException.
        Field index = SoundPlayer.class.getDeclaredField("currentIndex");
        index.setAccessible(true);
        return index.getInt(player);
    }

    @Test
    public void playsTheTappedTrackAndMovesThroughTheList() throws Exception {
        ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class).setup();
        SoundActivity activity = controller.get();
        ListView songs = (ListView) activity.findViewById(R.id.lvSongs);
        ImageButton play = (ImageButton) activity.findViewById(R.id.play_btn);
        assertEquals(3, songs.getAdapter().getCount());
        assertEquals("نوای دوم", ((TextView) songs.getAdapter().getView(1, null, songs)
                .findViewById(R.id.fehrest_list_text)).getText().toString());

        // Tapping position 1 selects the second track, starts it and toasts its title.
        songs.performItemClick(null, 1, 0);
        assertEquals("نوای دوم", ShadowToast.getTextOfLatestToast());
        assertEquals(1, track(activity.player));
        assertTrue(activity.player.isPlaying());
        // While a track plays, the play button shows the pause drawable, and pausing switches it
        // back.
        assertEquals(R.drawable.btn_pause, TestData.drawableOf(play));

        play.performClick();
        assertFalse(activity.player.isPlaying());
        assertEquals(R.drawable.btn_play, TestData.drawableOf(play));
        play.performClick();
        assertTrue(activity.player.isPlaying());

        // The seek is sent as a user change; idling the looper for 1.5 s lets the refresh run,
        // which moves the text to 01:03 and the bar to 63.
        activity.onProgressChanged((SeekBar) activity.findViewById(R.id.change_music_seekbar), 62, true);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("01:03", ((TextView) activity.findViewById(R.id.tvSongPosition)).getText().toString());
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.tvSongDuration)).getText().toString());
        assertEquals(63, ((SeekBar) activity.findViewById(R.id.change_music_seekbar)).getProgress());

        // Previous and next are found only by their place beside the play button, at children 0
        // and 2, so reordering that layout breaks this test.
        ViewGroup controls = (ViewGroup) play.getParent();
        View previous = controls.getChildAt(0);
        View next = controls.getChildAt(2);
        // From track 1 the first next goes to 2 and the second wraps to 0; previous from 0 then
        // wraps to 2.
        next.performClick();
        next.performClick();
        assertEquals(0, track(activity.player));
        previous.performClick();
        assertEquals(2, track(activity.player));
        assertTrue(activity.player.isPlaying());

        // leaving the screen stops the refresh loop and releases the player and its tracks
        controller.pause().stop().destroy();
        // The activity itself is the Runnable the handler reposts, so none may stay queued after
        // destroy.
        assertFalse(activity.handler.hasCallbacks(activity));
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(activity.player, "mediaPlayer");
        // The END state shows that the MediaPlayer was released.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(mediaPlayer).getState());
        ArrayList<AssetFileDescriptor> tracks = ReflectionHelpers.getField(activity.player, "tracks");
        // An invalid file descriptor shows that the track's descriptor was closed.
        assertFalse(tracks.get(0).getFileDescriptor().valid());
    }

    @Test
    public void trackChangesWrapAtBothEnds() throws Exception {
        ArrayList<AssetFileDescriptor> tracks = new ArrayList<>();
        for (String name : new String[] {"tone1.wav", "tone2.wav"}) {
            tracks.add(RuntimeEnvironment.getApplication().getAssets().openFd("sounds/" + name));
        }
        // The count sits in a one-element array so that the lambda can raise it.
        int[] changes = {0};
        SoundPlayer player = new SoundPlayer(tracks);
        player.setTrackListener(() -> changes[0]++);
        assertEquals(0, track(player));
        // Previous from track 0 wraps to the last track, and next from there wraps back to 0.
        player.previous();
        assertEquals(1, track(player));
        player.next();
        assertEquals(0, track(player));
        player.selectTrack(1);
        assertEquals(1, track(player));
        // The out-of-range indexes 2 and -1 are ignored, so the track stays 1, and only the three
        // real changes (previous, next, selectTrack(1)) reach the listener.
        player.selectTrack(2);
        player.selectTrack(-1);
        assertEquals(1, track(player));
        assertEquals(3, changes[0]);
    }

    @Test
    public void timeTextIsMinutesAndSeconds() throws Exception {
        ArrayList<AssetFileDescriptor> tracks = new ArrayList<>();
        tracks.add(RuntimeEnvironment.getApplication().getAssets().openFd("sounds/tone1.wav"));
        SoundPlayer player = new SoundPlayer(tracks);
        player.play();
        // Seeking to 65000 ms and idling the looper gives 65 s, shown as "01:05"; the 125 s
        // duration shows as "02:05", with two-digit minutes and seconds.
        player.seekTo(65000);
        ShadowLooper.idleMainLooper();
        assertEquals("01:05", player.getPositionText());
        assertEquals("02:05", player.getDurationText());
    }

    @Test
    public void anEmptyListLeavesEveryControlIdle() throws Exception {
        // With no tracks the index is -1, and every control afterwards does nothing and throws
        // nothing.
        SoundPlayer player = new SoundPlayer(new ArrayList<>());
        assertEquals(-1, track(player));
        player.play();
        player.next();
        player.previous();
        player.selectTrack(0);
        player.seekTo(1000);
        player.pause();
        assertEquals(-1, track(player));
        assertFalse(player.isPlaying());
    }
}

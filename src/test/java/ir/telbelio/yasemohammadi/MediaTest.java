/*
 * Checks the dashboard's looping background music through the activity lifecycle, and the
 * gallery's selection, borders and set-as and share actions. Before each test a media info
 * provider gives every sound a 5 s length, so Robolectric's player can prepare and play it. The
 * music test clicks the sound toggle twice, then pauses, stops, restarts and finally destroys the
 * dashboard, checking the player after each step. The gallery test selects the second image,
 * checks that set-as writes a copy to external storage, and that sharing writes the copy again
 * after it has been deleted.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The dashboard's background music and the gallery. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void dashboardMusicLoopsPausesAndComesBack() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        // Looping is on from setup, so the track starts over rather than ending after its 5 s.
        assertTrue(dashboard.player.isLooping());
        assertTrue(dashboard.player.isPlaying());

        // The first click pauses the player and swaps in the off image; the second resumes play
        // and brings back the on image.
        dashboard.soundOnButton.performClick();
        assertFalse(dashboard.player.isPlaying());
        assertEquals(R.drawable.btn_sound_off, TestData.drawableOf(dashboard.soundOnButton));
        dashboard.soundOnButton.performClick();
        assertTrue(dashboard.player.isPlaying());
        assertEquals(R.drawable.btn_sound_on, TestData.drawableOf(dashboard.soundOnButton));

        // Leaving the screen through pause and stop must stop the music, and coming back through
        // restart, start and resume must play it again.
        controller.pause().stop();
        assertFalse(dashboard.player.isPlaying());
        controller.restart().start().resume();
        assertTrue(dashboard.player.isPlaying());
        controller.pause().stop().destroy();
        // After destroy the player must have been released: END is the state a MediaPlayer enters
        // on release().
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(dashboard.player).getState());
    }

    @Test
    public void galleryShowsTheSelectedImageAndCopiesItToShare() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        ImageView large = (ImageView) activity.findViewById(R.id.selected_imageview);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals("image1.jpg", gallery.getAdapter().getItem(0));

        // The selection listener may run from a posted message, so the looper is idled before
        // selectedIndex is read.
        gallery.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.selectedIndex);
        // Only the selected thumbnail gets selected_image_border; the others, like the first, keep
        // image_border.
        assertEquals(R.drawable.selected_image_border,
                Shadows.shadowOf(gallery.getSelectedView().getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.image_border,
                Shadows.shadowOf(gallery.getChildAt(0).getBackground()).getCreatedFromResId());
        assertTrue(large.getDrawable() != null);

        // Set-as and share are both expected to write the chosen image here, under the same file
        // name it has in the assets' gallery folder.
        File copy = new File(Environment.getExternalStorageDirectory(), "YaseMohammadi/Paszamineha/image2.jpg");
        activity.setAsButton.performClick();
        // Both actions start a chooser, so the real intent is read from its EXTRA_INTENT.
        Intent setAs = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(copy), setAs.getData());
        // The written copy must match the asset byte for byte.
        try (InputStream asset = activity.getAssets().open("gallery/image2.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        // The copy is deleted first, which proves that sharing writes the file itself instead of
        // relying on the copy set-as left.
        copy.delete();
        activity.shareButton.performClick();
        Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copy.exists());
    }
}

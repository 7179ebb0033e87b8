/*
 * Drives the app's start in Robolectric and checks what the dashboard offers. startApp builds the
 * splash, moves the main looper's clock on by the splash's 2 s, checks that the splash asked for
 * the dashboard and is finishing, and then builds the dashboard from that same intent. The tests
 * reuse startApp to check three things: that the music plays, that every dashboard button starts
 * the right screen with the right "id" extra, and that the comment button builds an SMS view
 * intent or, when no app can take it, shows an error toast. print walks the view tree depth first
 * so a run shows the dashboard's layout.
 */
package ir.telbelio.yasemohammadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.telbelio.yasemohammadi.sounds.SoundActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: the splash, after its 2 s, opens the dashboard. Run alone, it prints what the
 * dashboard shows: mvn test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Returns a dashboard only after the splash hand-off has passed its checks, and builds it from
     * the intent the splash really started.
     */
    static DashboardActivity startApp() {
        // the phone's media decoder: every sound is 5 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup() takes the splash through its lifecycle up to resumed; a start the splash delays
        // only runs once the looper is moved on below.
        SplashScreenMEIActivity splash = Robolectric.buildActivity(SplashScreenMEIActivity.class).setup().get();
        // Runs every main-looper task due within the next 2 s; if the splash started nothing by
        // then, getNextStartedActivity gives null and the check after it throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish itself, so it does not stay under the dashboard in the back
        // stack.
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    @Test
    public void splashOpensTheDashboard() {
        DashboardActivity dashboard = startApp();
        System.out.println("Dashboard of " + dashboard.getString(R.string.app_name)
                + ", music playing: " + dashboard.player.isPlaying());
        // The printed sizes are the ones Robolectric's layout gave the views during setup().
        print(dashboard.rootLayout, "");
        // The music must be playing right after setup, without any click.
        assertTrue(dashboard.player.isPlaying());
    }

    /**
     * Each button is matched to its screen and "id" extra: pages open ShowTextActivity, index
     * lists open FehrestActivity, and -1 stands for screens that get no id.
     */
    @Test
    public void eachDashboardButtonOpensItsScreen() {
        DashboardActivity dashboard = startApp();
        assertOpens(dashboard, dashboard.biographyButton, ShowTextActivity.class, 2);
        assertOpens(dashboard, dashboard.ziyaratButton, ShowTextActivity.class, 3);
        assertOpens(dashboard, dashboard.kesaHadithButton, ShowTextActivity.class, 8);
        assertOpens(dashboard, dashboard.sermonButton, FehrestActivity.class, 4);
        assertOpens(dashboard, dashboard.virtuesButton, FehrestActivity.class, 12);
        assertOpens(dashboard, dashboard.diariesButton, FehrestActivity.class, 27);
        assertOpens(dashboard, dashboard.hadithButton, FehrestActivity.class, 9);
        assertOpens(dashboard, dashboard.womenButton, FehrestActivity.class, 43);
        assertOpens(dashboard, dashboard.soundPlayerButton, SoundActivity.class, -1);
        assertOpens(dashboard, dashboard.galleryButton, GalleryActivity.class, -1);
        assertOpens(dashboard, dashboard.searchButton, SearchActivity.class, -1);
        assertOpens(dashboard, dashboard.notesButton, NotesActivity.class, -1);
        assertOpens(dashboard, dashboard.favoritesButton, FavoritesActivity.class, -1);
        // Only the about button passes -2, and it also passes the about title in "title".
        Intent about = assertOpens(dashboard, dashboard.aboutButton, ShowTextActivity.class, -2);
        assertEquals(dashboard.getString(R.string.about), about.getStringExtra("title"));

        // The comment button must open the SMS app through an ACTION_VIEW intent of the mms-sms
        // type, with the number in the "address" extra.
        dashboard.commentButton.performClick();
        Intent sms = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("30009999999999", sms.getStringExtra("address"));
        // a phone with no SMS app
        Shadows.shadowOf(dashboard.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so this click proves that the dashboard catches it and shows
        // its error toast.
        dashboard.commentButton.performClick();
        assertEquals(dashboard.getString(R.string.error_send_sms), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the button and checks the one intent it started. getIntExtra falls back to -1, so an
     * expected id of -1 also passes when the extra is absent. Returns the intent for further
     * checks.
     */
    static Intent assertOpens(DashboardActivity dashboard, View button, Class<?> screen, int id) {
        button.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // only the next button's intent.
        Intent intent = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
        return intent;
    }

    /**
     * Prints the view, then each child with two more spaces of indent. For image views it adds the
     * id, the drawable's resource entry name found through TestData.drawableOf, and "(button)"
     * when a click listener is set.
     */
    static void print(View view, String indent) {
        String name = view.getClass().getSimpleName();
        if (view instanceof ImageView) {
            name += " id " + view.getId() + " shows "
                    + view.getResources().getResourceEntryName(TestData.drawableOf((ImageView) view))
                    + (view.hasOnClickListeners() ? " (button)" : "");
        }
        System.out.println(indent + name + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

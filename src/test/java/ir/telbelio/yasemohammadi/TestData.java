package ir.telbelio.yasemohammadi;

import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.robolectric.Shadows;

/** Test set-up and look-ups shared by the tests. */
public final class TestData {

    private TestData() {
    }

    /** Deletes the database copied by an earlier test, so that DatabaseHelper copies it anew. */
    static void freshDatabase() {
        // The database file is deleted first so that the next open finds nothing to reuse.
        new File(Environment.getDataDirectory(),
                "data/ir.telbelio.yasemohammadi/databases/yekan.ttf").delete();
        // A static field outlives a single test, so the handle is cleared along with the file.
        DatabaseHelper.database = null;
    }

    /** The drawable resource that an image view shows. */
    public static int drawableOf(ImageView view) {
        // Resource ids are compared because each load of a drawable gives a new Drawable object.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

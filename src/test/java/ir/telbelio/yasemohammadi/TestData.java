package ir.telbelio.yasemohammadi;

import android.os.Environment;

import java.io.File;

/** Test set-up: the shipped content database, as a new install has it. */
final class TestData {

    private TestData() {
    }

    /** Deletes the database copied by an earlier test, so that DatabaseHelper copies it anew. */
    static void freshDatabase() {
        new File(Environment.getDataDirectory(),
                "data/ir.telbelio.yasemohammadi/databases/yekan.ttf").delete();
        DatabaseHelper.database = null;
    }
}

/*
 * Gives the app one SQLite database, copied on first use from a bundled asset into the package's
 * databases directory, and wraps reads and updates on the TreeNodeItem table. The constructor
 * computes the destination directory and calls initDatabase, which tries to open the file and
 * copies the asset only when the handle is still null after that attempt, then opens again. The
 * handle lives in the static field database, so all instances and callers share it. The query
 * methods hand back raw cursors that the caller must position and close, or null when the query
 * raises SQLiteException.
 */
package ir.telbelio.yasemohammadi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper {

    /**
     * Shared handle assigned by isDatabaseMissing; it stays null until an open succeeds, and a
     * failed later open leaves any earlier handle in place.
     */
    public static SQLiteDatabase database;
    // The database file is shipped in the assets under "font/" with this name
    private static String databaseFileName = "yekan.ttf";
    /**
     * Directory path ending in a slash, so the file name is appended directly; it is static, so
     * each new instance overwrites it.
     */
    private static String databasePath;
    private final Context context;

    public DatabaseHelper(Context context) {
        databasePath = Environment.getDataDirectory() + "/data/" +
                context.getPackageName() + "/databases/";
        this.context = context;
        // Exceptions from setup are swallowed here, but the Error thrown by initDatabase on a
        // failed copy is not an Exception and still propagates out of the constructor.
        try {
            initDatabase();
        } catch (Exception e) {
        }
    }

    private boolean isDatabaseMissing() {
        try {
            // No CREATE_IF_NECESSARY flag is passed, so a missing file throws SQLiteException
            // instead of creating an empty database, which is what lets the null check act as an
            // existence test.
            database = SQLiteDatabase.openDatabase(
                    databasePath + databaseFileName,
                    null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException ignored) {
        }
        return database == null;
    }

    private void copyDatabaseFromAssets() throws IOException {
        // Copies in 1024-byte chunks until read reports no more bytes; the destination directory
        // must already exist, which initDatabase ensures before calling this.
        InputStream databaseStream = context.getAssets().open("font/" + databaseFileName);
        String destPath = databasePath + databaseFileName;
        OutputStream databaseOutput = new FileOutputStream(destPath);
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = databaseStream.read(buffer)) > 0) {
            databaseOutput.write(buffer, 0, bytesRead);
        }
        databaseOutput.flush();
        databaseOutput.close();
        databaseStream.close();
    }

    /**
     * Children of a node are the rows whose ParentId equals parentId; the caller must close the
     * returned cursor.
     */
    public Cursor getItemsByParent(int parentId) {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE ParentId='" + parentId + "'";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }

    /**
     * Rows whose Comment is NULL are excluded too, because NULL <> '' is never true in SQL, so
     * only rows with real text come back.
     */
    public Cursor getCommentedItems() {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE Comment <> ''";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }

    public Cursor getItemById(int itemId) {
        Cursor cursor = null;
        try {
            String itemIdStr = String.valueOf(itemId);
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE _id='" + itemIdStr + "'";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }

    /**
     * The term is bound as a parameter wrapped in % wildcards, so "ab" becomes the pattern %ab%
     * and matches it anywhere in Title; rows without Content are dropped.
     */
    public Cursor searchByTitle(String term) {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE " + "Title" + " LIKE ? AND " +
                    "Content" + " IS NOT NULL";
            cursor = database.rawQuery(query, new String[]{"%" + term + "%"});
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }
    /**
     * Same wildcard matching as searchByTitle but on Content, with no extra NULL filter since a
     * NULL Content never matches LIKE.
     */
    public Cursor searchByContent(String term) {
        Cursor cursor = null;
        try {
            String queryString = "SELECT * FROM " + "TreeNodeItem" + " WHERE " + "Content" +
                    " LIKE ?";
            cursor = database.rawQuery(queryString, new String[]{"%" + term + "%"});
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }

    /**
     * Reads column index 7 of the SELECT * row, so it depends on the column order of TreeNodeItem;
     * the cursor is closed before the value is returned.
     */
    public String getComment(int itemId) {
        Cursor cursor = null;
        try {
            String idValue = String.valueOf(itemId);
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE " + "_id" + "='" + idValue + "'";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        cursor.moveToFirst();
        String comment = cursor.getString(7);
        cursor.close();
        return comment;
    }

    /**
     * Column index 6 is read as text and parsed, so a non-numeric value there throws
     * NumberFormatException.
     */
    public int getItemIsFolder(int itemId) {
        Cursor cursor = null;
        try {
            String idValue = String.valueOf(itemId);
            String query = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE " + "_id" + "='" + idValue + "'";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        cursor.moveToFirst();
        int isFolder = Integer.parseInt(cursor.getString(6));
        cursor.close();
        return isFolder;
    }

    /**
     * Rows whose IsFolder equals '2'; setIsFolder is the method here that writes this column.
     */
    public Cursor getFolderItems() {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + "TreeNodeItem" + " WHERE " +
                    "IsFolder" + "='" + "2" + "'";
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }
    /**
     * column is pasted into the SQL as a column name and must name a column of TreeNodeItem; only
     * the search term is bound, and results are limited to children of parentId.
     */
    public Cursor searchInColumnUnderParent(String searchTerm, String column, int parentId) {
        Cursor cursor = null;
        try {
            String sqlQuery = "SELECT * FROM " + "TreeNodeItem" +
                    " WHERE " + column + " LIKE ?"
                    + " AND " + "ParentId" + "='" + parentId + "'";
            cursor = database.rawQuery(sqlQuery, new String[]{"%" + searchTerm + "%"});
        } catch (SQLiteException ignored) {
        }
        return cursor;
    }

    /**
     * Opens first and copies only if that left no handle; the second open then points database at
     * the fresh copy.
     */
    public void initDatabase() {
        if (isDatabaseMissing()) {
            try {
                File dbDir = new File(databasePath);
                if (!dbDir.exists()) {
                    // mkdir creates only the last directory, so the package's data directory must
                    // already exist.
                    dbDir.mkdir();
                }
                copyDatabaseFromAssets();
                // Reopens after the copy so database refers to the copied file; the result is not
                // checked here.
                isDatabaseMissing();
            } catch (IOException e) {
                // A failed copy becomes an unchecked Error with the message ErrorCopyingDataBase.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Updates Comment for the row with this id through a bound argument; setting an empty string
     * removes the row from getCommentedItems.
     */
    public void setComment(int itemId, String comment) {
        try {
            String idValue = String.valueOf(itemId);
            ContentValues values = new ContentValues();
            values.put("Comment", comment);
            database.update("TreeNodeItem", values, "_id=?", new String[]{idValue});
        } catch (SQLiteException ignored) {
        }
    }

    /**
     * Writes IsFolder for the row with this id; writing 2 makes the row appear in getFolderItems.
     */
    public void setIsFolder(int itemId, int isFolder) {
        try {
            String idValue = String.valueOf(itemId);
            ContentValues values = new ContentValues();
            values.put("IsFolder", isFolder);
            database.update("TreeNodeItem", values, "_id=?", new String[]{idValue});
        } catch (SQLiteException ignored) {
        }
    }

}

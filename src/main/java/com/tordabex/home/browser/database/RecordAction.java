/*
 * Wraps one SQLiteOpenHelper over two tables with identical columns and keeps the handle from the
 * last open call in a field, which the add, check, delete, update and list calls use. Each
 * instance has its own helper. Rows have no key column, so URLs are matched by equality. Records
 * come back with their type set from the table that was read, not from a stored column.
 */
package com.tordabex.home.browser.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The private browser's history and bookmarks, one SQLite table each ("HISTORY" and "BOOKAMRK",
 * spelled as the callers pass them). open must run before the single-table calls and close after
 * them; listEntries opens and closes by itself.
 */
public class RecordAction {

    public static final String HISTORY = "HISTORY";
    public static final String BOOKMARK = "BOOKAMRK";

    private static final String DATABASE_NAME = "private_browser.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TITLE = "TITLE";
    private static final String URL = "URL";
    private static final String TIME = "TIME";
    private static final String ORDINAL = "ORDINAL";
    private static final String DESKTOP_MODE = "DESKTOP_MODE";
    private static final String NIGHT_MODE = "NIGHT_MODE";
    private static final String ICON_COLOR = "ICON_COLOR";

    private final RecordHelper helper;
    /**
     * Null until open runs; after close it still refers to the closed database, so a new open must
     * come before further calls.
     */
    private SQLiteDatabase database;

    public RecordAction(Context context) {
        this.helper = new RecordHelper(context);
    }

    public void open(boolean rw) {
        // Writes need open(true).
        database = rw ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public void close() {
        // Closes the helper's database, which also invalidates the handle held in database.
        helper.close();
    }

    /**
     * A bookmark goes to BOOKAMRK, anything else to HISTORY. A history entry replaces an older
     * entry of the same URL, so each page is listed once, at its latest visit.
     */
    public void addRecord(Record record) {
        // Only type 2 counts as a bookmark. Bookmarks are not deduplicated, so adding the same URL
        // twice gives two rows.
        String table = record.getType() == Record.TYPE_BOOKMARK ? BOOKMARK : HISTORY;
        if (HISTORY.equals(table)) {
            deleteUrl(record.getURL(), HISTORY);
        }
        ContentValues values = new ContentValues();
        values.put(TITLE, record.getTitle());
        values.put(URL, record.getURL());
        values.put(TIME, record.getTime());
        values.put(ORDINAL, record.getOrdinal());
        // Booleans are stored as 1 or 0 and read back by list as equal to 1.
        values.put(DESKTOP_MODE, record.isDesktopMode() ? 1 : 0);
        values.put(NIGHT_MODE, record.isNightMode() ? 1 : 0);
        values.put(ICON_COLOR, record.getIconColor());
        database.insert(table, null, values);
    }

    public boolean checkUrl(String url, String table) {
        // Limit "1" suffices because only whether a match exists is needed.
        try (Cursor cursor = database.query(table, new String[]{URL}, URL + "=?", new String[]{url},
                null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    public void deleteUrl(String url, String table) {
        // Removes every row in the table whose URL equals url exactly.
        database.delete(table, URL + "=?", new String[]{url});
    }

    /**
     * Empties one table.
     */
    public void clearTable(String table) {
        database.delete(table, null, null);
    }

    /**
     * Renames a bookmark and moves it to newUrl.
     */
    public void updateBookmark(String oldUrl, String title, String newUrl) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        values.put(URL, newUrl);
        // Every bookmark whose URL equals oldUrl is changed; when none matches, nothing changes
        // and no error is raised.
        database.update(BOOKMARK, values, URL + "=?", new String[]{oldUrl});
    }

    /**
     * Bookmarks, newest first.
     */
    public List<Record> listBookmarks() {
        // rowid grows with each insert, so descending rowid puts the most recently added bookmark
        // first.
        return list(BOOKMARK, "rowid DESC", Record.TYPE_BOOKMARK);
    }

    /**
     * The suggestions under the url field: the bookmarks, newest first, then the history, latest
     * visit first.
     */
    public List<Record> listEntries(Activity activity) {
        // Opens read-only and closes at the end; because the handle is shared, a handle the caller
        // opened before this call is closed too.
        open(false);
        List<Record> entries = new ArrayList<>(listBookmarks());
        // Bookmarks come first, then history, so a URL that is in both appears twice.
        entries.addAll(list(HISTORY, TIME + " DESC", Record.TYPE_HISTORY));
        close();
        return entries;
    }

    private List<Record> list(String table, String orderBy, int type) {
        List<Record> records = new ArrayList<>();
        // This column order fixes the indexes 0 to 6 read below.
        try (Cursor cursor = database.query(table,
                new String[]{TITLE, URL, TIME, ORDINAL, DESKTOP_MODE, NIGHT_MODE, ICON_COLOR},
                null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // The type comes from the caller, not a column; rows read from HISTORY, for
                // example, always get type 0.
                records.add(new Record(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getInt(3), type, cursor.getInt(4) == 1, cursor.getInt(5) == 1,
                        cursor.getLong(6)));
            }
        }
        return records;
    }

    private static class RecordHelper extends SQLiteOpenHelper {

        RecordHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet and creates both tables there.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTable(HISTORY));
            db.execSQL(createTable(BOOKMARK));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static String createTable(String table) {
            // No primary key or unique constraint, so the database allows duplicate URLs; history
            // stays unique only because addRecord deletes the URL first.
            return "CREATE TABLE " + table + " ("
                    + TITLE + " TEXT, "
                    + URL + " TEXT, "
                    + TIME + " INTEGER, "
                    + ORDINAL + " INTEGER, "
                    + DESKTOP_MODE + " INTEGER, "
                    + NIGHT_MODE + " INTEGER, "
                    + ICON_COLOR + " INTEGER)";
        }
    }
}

package com.tordabex.home.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * Site icons of bookmarked pages, kept as PNG per host in their own SQLite database.
 */
public class FaviconHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favicon.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "FAVICON";
    private static final String DOMAIN = "DOMAIN";
    private static final String IMAGE = "IMAGE";

    public FaviconHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + DOMAIN + " TEXT PRIMARY KEY, " + IMAGE + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the icon under the URL's host, replacing an older one. A page without an icon (null)
     * or a URL without a host stores nothing.
     */
    public void addFavicon(Context context, String url, Bitmap bitmap) {
        String domain = Uri.parse(url).getHost();
        if (bitmap == null || domain == null) return;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ContentValues values = new ContentValues();
        values.put(DOMAIN, domain);
        values.put(IMAGE, stream.toByteArray());
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /**
     * The stored icon of the URL's host, or null.
     */
    public Bitmap getFavicon(String url) {
        String domain = Uri.parse(url).getHost();
        if (domain == null) return null;
        SQLiteDatabase db = getReadableDatabase();
        Bitmap bitmap = null;
        try (Cursor cursor = db.query(TABLE, new String[]{IMAGE}, DOMAIN + "=?", new String[]{domain},
                null, null, null)) {
            if (cursor.moveToFirst()) {
                byte[] image = cursor.getBlob(0);
                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            }
        }
        close();
        return bitmap;
    }
}

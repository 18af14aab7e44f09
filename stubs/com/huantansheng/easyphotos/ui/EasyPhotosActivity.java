// Stand-in for EasyPhotos' album screen (com.huantansheng.easyphotos.ui.EasyPhotosActivity). It shows no
// album of its own: it asks Android's picker (ACTION_GET_CONTENT) for pictures or videos, reads each
// picked item's details from the MediaStore and answers with an ArrayList of Photo under
// EasyPhotos.RESULT_PHOTOS, as the library does. Needs its <activity> entry in the app's manifest.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    public static final String EXTRA_VIDEO = "keyOfEasyPhotosVideo";
    private static final int REQUEST_PICK = 11;

    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(getIntent().getBooleanExtra(EXTRA_VIDEO, false) ? "video/*" : "image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            // No picker on the device: the caller gets a cancelled result.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            // Android's picker puts no cap on a multiple pick, so items past count are dropped
            // here in the order the picker gave them. With count 3 and 5 picked, the first 3 come
            // back. The library's own album stops the user at count instead.
            if (photos.size() >= count) {
                break;
            }
            photos.add(readPhoto(uri));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Reads what the provider knows of the item; columns it lacks stay empty or 0. */
    private Photo readPhoto(Uri uri) {
        String name = uri.getLastPathSegment();
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        long time = 0;
        int width = 0;
        int height = 0;
        long size = 0;
        long duration = 0;
        String type = getContentResolver().getType(uri);
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = readString(cursor, OpenableColumns.DISPLAY_NAME, name);
                // The library scans the MediaStore itself, but here an item can come from any
                // provider the picker offers, so path stays null for a content Uri whose provider
                // has no DATA column.
                path = readString(cursor, MediaStore.MediaColumns.DATA, path);
                type = readString(cursor, MediaStore.MediaColumns.MIME_TYPE, type);
                size = readLong(cursor, OpenableColumns.SIZE);
                time = readLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED) * 1000L;
                width = (int) readLong(cursor, MediaStore.MediaColumns.WIDTH);
                height = (int) readLong(cursor, MediaStore.MediaColumns.HEIGHT);
                duration = readLong(cursor, MediaStore.Video.VideoColumns.DURATION);
            }
        } catch (RuntimeException e) {
            // A provider that refuses the query still gives the Uri back.
        }
        return new Photo(name, uri, path, time, width, height, size, duration, type);
    }

    private static String readString(Cursor cursor, String column, String fallback) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return fallback;
        }
        return cursor.getString(index);
    }

    private static long readLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return 0;
        }
        return cursor.getLong(index);
    }
}

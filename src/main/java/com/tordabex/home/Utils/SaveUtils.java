package com.tordabex.home.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lists the private folders and moves hidden media back to the phone's album.
 */
public class SaveUtils {

    /**
     * The entries of a folder whose names do not start with a dot; null when the folder can't be
     * read.
     */
    public static File[] listVisibleFiles(String dir) {
        return new File(dir).listFiles(file -> !file.getName().startsWith("."));
    }

    public static boolean saveImageToAlbum(Context context, String path) {
        return copyToAlbum(context, path);
    }

    public static boolean saveVideoToAlbum2(Context context, String path) {
        return copyToAlbum(context, path);
    }

    /**
     * Copies the file into the camera album (DCIM/Camera) under its own name, or with a time
     * prefix when that name is taken, has the media scanner add it, then deletes the vault copy.
     * False when the copy fails, and the vault copy stays.
     */
    private static boolean copyToAlbum(Context context, String path) {
        File source = new File(path);
        File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!source.isFile() || (!albumDir.exists() && !albumDir.mkdirs())) {
            return false;
        }
        File target = new File(albumDir, source.getName());
        if (target.exists()) {
            target = new File(albumDir, System.currentTimeMillis() + "_" + source.getName());
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        source.delete();
        return true;
    }
}

/*
 * Each scan task is a Thread whose run first copies every picked Photo into the hidden photo or
 * video folder under its source file name. It then lists that whole folder, so files hidden
 * earlier are included, and posts one bean per file to the handler; the video task posts only when
 * notify is 1. The permission methods stand apart and only check for or ask for storage access.
 */
package com.tordabex.home.picker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tordabex.home.bean.HidePhotoBean;
import com.tordabex.home.bean.HideVideoBean;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background work of HideMediaFileActivity. A scan task first copies the picked items (EasyPhotos
 * Photo objects; an empty list picks nothing) into the hidden photo or video folder, then lists
 * that folder and sends the beans to the handler (100001 photos, 100002 videos).
 */
public class MediaHelper {

    public static final int MSG_PHOTOS = 100001;
    public static final int MSG_VIDEOS = 100002;
    //与 HideMediaFileActivity.onRequestPermissionsResult 中的请求码一致
    private static final int REQUEST_PERMISSION = 1001;

    /**
     * Checks read access alone; requestPermission asks for read and write together, and the answer
     * reaches the activity under REQUEST_PERMISSION.
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    /**
     * Items that are not Photo, or have a null path, are skipped. The target keeps the source's
     * name, so two picks with the same name map to one target path.
     */
    private static void copyPicked(List<?> picked, String dir) {
        for (Object item : picked) {
            if (item instanceof Photo && ((Photo) item).path != null) {
                File source = new File(((Photo) item).path);
                FileUtils.copyFile(source, new File(dir, source.getName()));
            }
        }
    }

    /**
     * A null listing becomes an empty array, so both tasks still post an empty list.
     */
    private static File[] listDir(String dir) {
        File[] files = FileUtils.listFiles(dir);
        return files != null ? files : new File[0];
    }

    public static class PhotoScanTask extends Thread {
        private final List<?> picked;
        private final Handler handler;

        public PhotoScanTask(List<?> picked, Handler handler) {
            this.picked = picked;
            this.handler = handler;
        }

        @Override
        public void run() {
            copyPicked(picked, PathConst.photoDir);
            List<HidePhotoBean> photos = new ArrayList<>();
            for (File file : listDir(PathConst.photoDir)) {
                // No bean is made for names FileUtils.isImage rejects; the video task keeps every
                // file.
                if (!FileUtils.isImage(file.getName())) {
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000 x 3000
                // photo becomes a 1000 x 750 thumbnail. decodeFile returns null for a file it
                // cannot decode, and that null is stored as the bean's bitmap.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                HidePhotoBean bean = new HidePhotoBean();
                bean.setPathName(file.getAbsolutePath());
                bean.setPhotoName(file.getName());
                bean.setBitmap(bitmap);
                photos.add(bean);
            }
            handler.sendMessage(Message.obtain(handler, MSG_PHOTOS, photos));
        }
    }

    public static class VideoScanTask extends Thread {
        private final List<?> picked;
        private final Handler handler;
        /**
         * 1 sends the list to the handler; 0 only copies and lists (nothing is shown).
         */
        private final int notify;

        public VideoScanTask(List<?> picked, Handler handler, int notify) {
            this.picked = picked;
            this.handler = handler;
            this.notify = notify;
        }

        @Override
        public void run() {
            copyPicked(picked, PathConst.videoDir);
            List<HideVideoBean> videos = new ArrayList<>();
            for (File file : listDir(PathConst.videoDir)) {
                HideVideoBean bean = new HideVideoBean();
                bean.setVideoName(file.getName());
                bean.setPathName(file.getAbsolutePath());
                bean.setVideoFile(file);
                bean.setDuration(readDurationSeconds(file));
                videos.add(bean);
            }
            if (notify == 1) {
                handler.sendMessage(Message.obtain(handler, MSG_VIDEOS, videos));
            }
        }

        /**
         * Returns whole seconds and drops the remainder: 90500 ms gives 90. A missing duration, a
         * value Long.parseLong rejects, or any exception from setDataSource gives 0.
         */
        private static long readDurationSeconds(File file) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms != null ? Long.parseLong(ms) / 1000L : 0L;
            } catch (Exception e) {
                return 0L;
            } finally {
                try {
                    // Released on every path so the retriever's native resources are freed; a
                    // failing release is ignored so it cannot replace the returned value.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

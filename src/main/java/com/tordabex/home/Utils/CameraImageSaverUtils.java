/*
 * Saves a Bitmap as a JPEG in PathConst.photoDir on a new background thread, then reports the
 * outcome on the main thread. Success shows a toast and posts a MediaRefreshEvent on the default
 * EventBus; failure shows only a toast. The Handler is bound to the main looper at construction,
 * so saveImage may be called from any thread.
 */
package com.tordabex.home.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tordabex.home.constant.PathConst;
import com.tordabex.home.event.MediaRefreshEvent;
import com.location.appyincang64.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class CameraImageSaverUtils {

    private final Context context;
    private final Handler mainHandler;

    public CameraImageSaverUtils(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void saveImage(Bitmap bitmap) {
        // A null bitmap fails at once, without starting a thread.
        if (bitmap == null) {
            postToast(context.getString(R.string.camera_save_failed));
            return;
        }

        // 在后台线程执行保存
        new Thread(() -> saveBitmapAsync(bitmap)).start();
    }

    private void saveBitmapAsync(Bitmap bitmap) {
        File file = createImageFile();
        boolean success = compressToFile(bitmap, file);
        
        // 回调结果到主线程
        mainHandler.post(() -> onSaveResult(success));
    }

    private File createImageFile() {
        File directory = new File(PathConst.photoDir);
        if (!directory.exists()) {
            // Returns null when the folder cannot be created; compressToFile then reports failure.
            if (!directory.mkdirs()) return null;
        }

        // The name is the current time in milliseconds plus .jpg, so two saves in the same
        // millisecond get the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        return new File(directory, fileName);
    }

    private boolean compressToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;

        try (OutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; try-with-resources closes the stream even when
            // compress fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onSaveResult(boolean success) {
        if (success) {
            postToast(context.getString(R.string.camera_save_success));
            EventBus.getDefault().post(new MediaRefreshEvent());
        } else {
            postToast(context.getString(R.string.camera_save_failed));
        }
    }

    private void postToast(String message) {
        // Always posts through the handler, so even a call made on the main thread shows the toast
        // on a later loop pass.
        mainHandler.post(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

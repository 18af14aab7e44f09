/*
 * Acts on one item from the private folder, passed in as a serialized File extra. The user can
 * delete the item, or restore it by copying it to its recorded original path (or to the public
 * Download folder) and then deleting the private copy. Both flows clear the item's
 * OriginPathManager entry, post FileRefreshEvent so the file list rebuilds, and finish. Delete
 * confirmation is skipped once the hide_delete_dialog preference is set. After a restore, the
 * copies are passed to the media scanner.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.databinding.ActivityFileOperateBinding;
import com.tordabex.home.Utils.OriginPathManager;
import com.tordabex.home.dialog.DeleteDialog;
import com.tordabex.home.dialog.RecoverDialog;
import com.tordabex.home.event.FileRefreshEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.widgets.CustomToast;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FileOperateActivity extends NewBaseActivity<ActivityFileOperateBinding> implements View.OnClickListener {

    /**
     * Null until loadFileFromIntent reads it from the intent.
     */
    private File file;
    private DeleteDialog deleteDialog;
    private RecoverDialog recoverDialog;
    /**
     * 启动文件操作页面
     *
     * @param context 上下文
     * @param file    需要操作的文件
     */
    public static void startFileOperate(final Context context, File file){
        Intent intent = new Intent(context, FileOperateActivity.class);
        // A File is Serializable, so it travels under the key "file" and is read back under the
        // same key in loadFileFromIntent.
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        //设置侵入式状态栏
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> onInsetsChanged(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();
        setClickListeners(this,binding.ivBack, binding.tvRecover, binding.tvDelete);
        loadFileFromIntent();
    }

    @Override
    protected ActivityFileOperateBinding createBinding() {
        return ActivityFileOperateBinding.inflate(getLayoutInflater());
    }

    private void loadFileFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        file = (File) intent.getSerializableExtra("file");
        // Shows only the last path segment, which is also the key used for OriginPathManager.
        binding.tvFileName.setText(file.getName());
    }

    /**
     * 在停靠安全区域（底部）的view添加paddingBottom
     */
    private void onInsetsChanged(int paddingLeft, int paddingTop, int marginRight, int marginBottom) {
        View rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            // Only the second parameter is used, and it is applied as bottom padding. With the bar
            // listener above, that value is the navigation bar height, which keeps the bottom
            // actions clear of it.
            rootLayout.setPadding(0, 0, 0, paddingTop);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Compares view identity against the binding's views, so a view not passed to
        // setClickListeners does nothing.
        if (view == binding.ivBack) {
            onBackPressed();
        } else if (view == binding.tvRecover) {
            showRecoverDialog();
        } else if (view == binding.tvDelete) {
            // A missing key reads as false, so the dialog keeps appearing until the user ticks its
            // option.
            if (!SPUtils.getInstance().getBoolean("hide_delete_dialog")) {
                showDeleteDialog();
            } else {
                deleteFileAndFinish();
            }
        }
    }

    private void deleteFileAndFinish() {
        // Passes isDirectory so that folders are deleted as folders. The refresh event and
        // finish() still run when file is null.
        if (file != null) {
            FileUtils.delete(file, file.isDirectory());
            OriginPathManager.removeOriginPath(this, file.getName());
        }
        EventBus.getDefault().post(new FileRefreshEvent());
        finish();
    }

    private void showDeleteDialog() {
        deleteDialog = new DeleteDialog(this, new DeleteDialog.CallBack() {
            @Override
            public void onConfirm(boolean neverRemoved) {
                if (neverRemoved) {
                    // Saved before deleting, so later deletes skip the dialog.
                    SPUtils.getInstance().put("hide_delete_dialog", true);
                }
                deleteFileAndFinish();
            }
        });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void showRecoverDialog() {
        // On confirm, the target is chosen (the recorded origin path, otherwise Download/<name>),
        // its parent is created and it is renamed on collision. Then the file or folder is copied.
        // On success the media is scanned, the private copy and its mapping are removed,
        // FileRefreshEvent is posted and the activity finishes. On failure only a toast appears,
        // and the private copy stays for another try.
        recoverDialog = new RecoverDialog(this, new RecoverDialog.CallBack() {
            @Override
            public void onConfirm() {
                android.util.Log.e("FileRecover", "====== RECOVER START ======");
                android.util.Log.e("FileRecover", "file is null: " + (file == null));
                if (file != null) {
                    android.util.Log.e("FileRecover", "file.exists: " + file.exists());
                    android.util.Log.e("FileRecover", "file.path: " + file.getAbsolutePath());
                    android.util.Log.e("FileRecover", "file.length: " + file.length());
                    android.util.Log.e("FileRecover", "file.canRead: " + file.canRead());
                }
                
                //恢复到手机文件路径
                if (file == null || !file.exists()) {
                    // A missing source ends silently, with no toast.
                    return;
                }
                String filePath = file.getAbsolutePath();
                android.util.Log.e("FileRecover", "source path: " + filePath);
                android.util.Log.e("FileRecover", "isDirectory: " + file.isDirectory());

                // === 查找原始路径 ===
                // 1. 优先从映射文件中查找原始路径
                String originPath = OriginPathManager.getOriginPath(FileOperateActivity.this, file.getName());
                android.util.Log.e("FileRecover", "originPath from mapping: " + originPath);

                // The mapped value is used as the full target path including the name, so its
                // parent folder is created below. Without a mapping, a file named a.pdf goes to
                // <Download>/a.pdf.
                String tarPath;
                if (originPath != null && !originPath.isEmpty()) {
                    // 2. 找到原始路径，尝试恢复到原位置
                    tarPath = originPath;
                    android.util.Log.e("FileRecover", "restoring to ORIGINAL path: " + tarPath);
                } else {
                    // 3. 未找到原始路径，fallback 到 Download
                    tarPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + File.separator + file.getName();
                    android.util.Log.e("FileRecover", "no originPath, fallback to Download: " + tarPath);
                }
                
                File tarParentPath = new File(tarPath).getParentFile();
                if (tarParentPath != null && !tarParentPath.exists()) {
                    // A failed mkdirs is only logged; the copy below then reports the outcome.
                    boolean mkdirs = tarParentPath.mkdirs();
                    android.util.Log.e("FileRecover", "mkdirs tarParent: " + mkdirs);
                }
                // Collision example: photo.jpg becomes photo_<millis>.jpg in the same folder. A
                // folder or a name without a dot just gets _<millis> appended. A name starting
                // with a dot, such as .cfg, becomes _<millis>.cfg, because the split is at index
                // 0.
                if (new File(tarPath).exists()) {
                    // 恢复时出现文件名冲突，则直接在文件名后添加_时间戳，以避免覆盖问题
                    String fileName = file.getName();
                    int index = fileName.lastIndexOf(".");
                    String subName = "";
                    if (index != -1 && !file.isDirectory()) {
                        subName = fileName.substring(index);
                        fileName = fileName.substring(0, index);
                    }
                    tarPath = new File(tarPath).getParent() + File.separator
                            + fileName + "_" + System.currentTimeMillis() + subName;
                    android.util.Log.e("FileRecover", "conflict, new tarPath: " + tarPath);
                }
                android.util.Log.e("FileRecover", "tarPath: " + tarPath);

                boolean isSuccess;
                if (file.isDirectory()) {
                    // 恢复文件夹
                    File tarDir = new File(tarPath);
                    // The target folder is created before copyDir fills it.
                    tarDir.mkdirs();
                    isSuccess = FileUtils.copyDir(file, tarDir);
                } else {
                    isSuccess = FileUtils.copyFile(filePath, tarPath);
                }
                android.util.Log.e("FileRecover", "copy result: " + isSuccess);

                if (isSuccess) {
                    // 刷新系统媒体库，让文件在相册等应用中可见
                    if (file.isDirectory()) {
                        scanMediaDirectory(FileOperateActivity.this, new File(tarPath));
                    } else {
                        android.media.MediaScannerConnection.scanFile(FileOperateActivity.this,
                            new String[]{tarPath}, null, new android.media.MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, android.net.Uri uri) {
                                    android.util.Log.e("FileRecover", "MediaScanner scanned: " + path + " uri=" + uri);
                                }
                            });
                    }
                    // 恢复成功后删除原文件
                    CustomToast.show("Restored to phone");
                    // The private copy is removed only after a successful copy. Its delete result
                    // is logged but does not stop the refresh and finish.
                    boolean deleteResult = FileUtils.delete(file, file.isDirectory());
                    android.util.Log.e("FileRecover", "delete result: " + deleteResult);
                    OriginPathManager.removeOriginPath(FileOperateActivity.this, file.getName());
                    EventBus.getDefault().post(new FileRefreshEvent());
                    finish();
                } else {
                    android.util.Log.e("FileRecover", "copy FAILED!");
                    CustomToast.show("Restore failed");
                }
            }
        }, getString(R.string.restore_to_phone), getString(R.string.restore_to_phone_content));
        if (!recoverDialog.isShowing()) {
            recoverDialog.show();
        }
    }


    /**
     * 递归扫描目录内的所有文件，通知系统媒体库
     */
    private static void scanMediaDirectory(Context context, File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        // This listing only guards against an unreadable folder; the paths themselves come from
        // collectFilePaths.
        if (children == null) return;
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        collectFilePaths(dir, paths);
        // An empty folder tree yields no paths and no scan.
        if (!paths.isEmpty()) {
            String[] pathArray = paths.toArray(new String[0]);
            // All paths go in one scanFile call, and the listener fires once for each path.
            android.media.MediaScannerConnection.scanFile(context, pathArray, null,
                new android.media.MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, android.net.Uri uri) {
                        android.util.Log.e("FileRecover", "MediaScanner dir scanned: " + path + " uri=" + uri);
                    }
                });
        }
    }

    private static void collectFilePaths(File dir, java.util.ArrayList<String> paths) {
        // Depth-first walk that collects only regular files. Folders add no path of their own, and
        // a null listing is skipped.
        if (dir.isFile()) {
            paths.add(dir.getAbsolutePath());
        } else if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectFilePaths(child, paths);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

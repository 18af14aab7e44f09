/*
 * Lets the user browse device storage, select files or folders, copy them into the app's private
 * data directory, and then optionally delete the originals. A directory load is started with
 * startFileListTask and returns in onFileListLoaded, which replaces the list and updates the
 * breadcrumb trail. Taps add or remove entries in selectedFiles and selectedPaths. The import
 * button runs a size check, then a duplicate check, then copySelectedFiles on a worker thread,
 * then result dialogs, then an optional background delete. Copying and deleting each use a pair of
 * flags so the loading dialog closes only after both the work and the dialog's own finish callback
 * are done.
 */
package com.tordabex.home.fileselector.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.Utils.OriginPathManager;
import com.tordabex.home.dialog.BigFileDialog;
import com.tordabex.home.dialog.CommonDialog;
import com.tordabex.home.dialog.HideSuccessDialog;
import com.tordabex.home.dialog.ImportFileErrorDialog;
import com.tordabex.home.dialog.ImportSuccessDialog;
import com.tordabex.home.dialog.LoadingDialog;
import com.tordabex.home.event.FileRefreshEvent;
import com.tordabex.home.fileselector.SelectOptions;
import com.tordabex.home.fileselector.adapter.BreadAdapter;
import com.tordabex.home.fileselector.adapter.FileListAdapter;
import com.tordabex.home.fileselector.adapter.SelectSdcardAdapter;
import com.tordabex.home.fileselector.bean.BreadModel;
import com.tordabex.home.fileselector.bean.EssFile;
import com.tordabex.home.fileselector.bean.EssFileCountCallBack;
import com.tordabex.home.fileselector.bean.EssFileListCallBack;
import com.tordabex.home.fileselector.core.EssFileCountTask;
import com.tordabex.home.fileselector.core.EssFileListTask;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.widgets.CommonButton;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件选择主页
 */
public class FileSelectorActivity extends AppCompatActivity implements View.OnClickListener, FileListAdapter.onLoadFileCountListener, EssFileListCallBack, EssFileCountCallBack {

    //面包屑视图
    private RecyclerView breadcrumbView;
    //列表视图
    private RecyclerView fileListView;
    //SD卡切换
    private ImageView sdcardButton;
    //确认导入按钮
    private CommonButton importButton;
    //SD卡切换弹窗
    private PopupWindow sdcardPopup;
    private BigFileDialog bigFileDialog;
    private LoadingDialog loadingDialog;
    private ImportFileErrorDialog importErrorDialog;
    private ImportSuccessDialog importSuccessDialog;
    private HideSuccessDialog hideSuccessDialog;
    private CommonDialog duplicateDialog;
    /**
     * Set on the main thread once copySelectedFiles has finished looping; the other half of the
     * copy handshake with importing.
     */
    private boolean copyDone;
    /**
     * Set on the main thread when the delete thread has finished; paired with deleteFinished,
     * which the deleting dialog's callback sets.
     */
    private boolean pendingDelete;
    private boolean importing;
    private boolean deleteFinished;
    /**
     * Items whose copy returned false, rebuilt on each copySelectedFiles run and shown by the
     * import error dialog.
     */
    private List<EssFile> copyErrorFiles;
    //适配器
    private FileListAdapter fileListAdapter;
    private BreadAdapter breadAdapter;
    //获取文件列表的task
    private EssFileListTask fileListTask;
    //获取文件数量的task
    private EssFileCountTask fileCountTask;
    /**
     * Every count task started for the rows now listed, so onFileListLoaded can cancel them all
     * before the rows they index are replaced.
     */
    private final List<EssFileCountTask> countTasks = new ArrayList<>();
    private List<String> storageRoots;//用户手机所有存储卷路径
    /**
     * Usually ends with a separator, because directory taps build child paths as currentDir + name
     * + separator.
     */
    private String currentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;//当前文件夹路径
    private boolean resetBreadcrumbs = false;//标记是否重置面包屑条目
    private ArrayList<EssFile> selectedFiles = new ArrayList<>();//用户已选择的文件列表
    /**
     * Kept parallel to selectedFiles: entries are added and removed at the same index, so index i
     * in both lists refers to the same item.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();//用户已选择的文件路径
    private int pendingCount = 0;
    /**
     * Source paths of failed copies; after a confirmed import, files listed here are not deleted,
     * so an original is removed only if its copy succeeded.
     */
    private Set<String> copyErrorPaths;
    /**
     * Measured in KB because the import check sums sizes in KB: 2560 * 200 = 512000 KB, which is
     * 500 * 1024 KB, the 500 MB limit.
     */
    private final long bigFileThreshold = 2560 * 200;
    /**
     * Set at the end of onCreate to the app's data directory plus /mFile; every copy target and
     * duplicate check is built from it.
     */
    private String targetDir = "";

    /**
     * Closes whichever loading dialog was created last, since both the importing and the deleting
     * dialogs are stored in loadingDialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on a worker thread. Each selected item goes to targetDir/name, unless that target path
     * is in skipDuplicates. Directories are copied into a created target directory, files use
     * FileUtils.copy when overwrite is true and copyByPath otherwise. Failures are recorded and
     * successes get their source path saved.
     */
    private void copySelectedFiles(boolean overwrite, Set<String> skipDuplicates) {
        copyErrorFiles = new ArrayList<>();
        copyErrorPaths = new HashSet<>();
        Log.e("FileImport", "====== doCopyFile START ======");
        Log.e("FileImport", "FILE_DIR: " + targetDir);
        Log.e("FileImport", "FILE_DIR exists: " + new File(targetDir).exists());
        Log.e("FileImport", "selectedCount: " + selectedFiles.size());
        Log.e("FileImport", "exist(overwrite): " + overwrite);
        // Creates the import directory on first use so that the per-item targets below have a
        // parent.
        File mFile = new File(targetDir);
        if (!mFile.exists()) {
            boolean r = mFile.mkdirs();
            Log.e("FileImport", "mkdirs mFile result: " + r);
        }
        for (EssFile item : selectedFiles) {
            String targetPath = targetDir + File.separator + item.getName();
            Log.e("FileImport", "--- item ---");
            Log.e("FileImport", "  name: " + item.getName());
            Log.e("FileImport", "  srcPath: " + item.getAbsolutePath());
            Log.e("FileImport", "  tarPath: " + targetPath);
            Log.e("FileImport", "  isDirectory: " + item.isDirectory());
            Log.e("FileImport", "  srcExists: " + item.getFile().exists());
            // skipDuplicates holds target paths, not source paths, so the check uses the same
            // targetDir/name form that checkDuplicatesAndCopy built.
            if (skipDuplicates != null && skipDuplicates.contains(targetPath)) {
                Log.e("FileImport", "  SKIPPED (duplicate)");
                continue;
            }
            boolean result;
            // A folder's target directory is created before copying so that FileUtils.copy has an
            // existing destination to copy into.
            if (item.isDirectory()) {
                File tarDir = new File(targetPath);
                if (!tarDir.exists()) {
                    boolean r = tarDir.mkdirs();
                    Log.e("FileImport", "  mkdirs tarDir: " + r + " exists: " + tarDir.exists());
                }
                result = FileUtils.copy(item.getFile(), tarDir);
            } else if (overwrite) {
                result = FileUtils.copy(item.getFile(), new File(targetPath));
            } else {
                result = FileUtils.copyByPath(item.getAbsolutePath(), targetPath);
            }
            Log.e("FileImport", "  copyResult: " + result);
            Log.e("FileImport", "  tarExists after copy: " + new File(targetPath).exists());
            // A failure goes into both collections: the file list feeds the error dialog and the
            // path set protects that source from deletion later.
            if (!result) {
                copyErrorFiles.add(item);
                copyErrorPaths.add(item.getAbsolutePath());
            } else {
                // 记录导入源路径
                OriginPathManager.saveOriginPath(this, item.getName(), item.getAbsolutePath());
            }
        }
        Log.e("FileImport", "====== doCopyFile END, errors: " + copyErrorFiles.size() + " ======");
        // The copy runs on its own thread, and the importing dialog's finished callback runs
        // separately. Each side sets its own flag on the main thread, and whichever finishes
        // second calls onCopyFinished, so the result dialog appears only after both are done.
        runOnUiThread(() -> {
            copyDone = true;
            if (importing) {
                onCopyFinished();
            }
        });
    }

    /**
     * 获取文件列表
     *
     * @param selectionObjects 已选择的对象
     * @param path             当前路径
     * @param suffixs          要查看的后缀
     * @param maxSelectable    最大可选择数量
     */
    private void startFileListTask(List<EssFile> selectionObjects, String path, String[] suffixs, int maxSelectable) {
        // Filtering uses the current SelectOptions filter flag; the result comes back
        // asynchronously through onFileListLoaded with the path it was asked for.
        fileListTask = new EssFileListTask(selectionObjects, path, suffixs, maxSelectable, SelectOptions.getInstance().getFilterFlag(), this);
        fileListTask.execute();
    }

    /**
     * @return 在已选列表中的位置，未选择时返回-1
     */
    private int indexOfSelected(EssFile inter) {
        // Matches by absolute path rather than object identity, because list reloads create new
        // EssFile objects for files already selected.
        int indexOfSelect = -1;
        for (int i = 0; i < selectedFiles.size(); i++) {
            EssFile select = selectedFiles.get(i);
            if (select.getAbsolutePath().equals(inter.getAbsolutePath())) {
                indexOfSelect = i;
                break;
            }
        }
        return indexOfSelect;
    }

    /**
     * 递归计算文件或目录的总大小（单位：字节）
     */
    private long calculateSize(File file) {
        // For a missing or unreadable path, isFile is false and listFiles returns null, so the
        // result is 0 instead of an error.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // Directories are summed recursively; for example, a folder holding files of 300 and 700
        // bytes plus an empty subfolder gives 1000.
        if (files != null) {
            for (File f : files) {
                size += calculateSize(f);
            }
        }
        return size;
    }

    /**
     * 请求文件列表
     */
    private void loadInitialList() {
        startFileListTask(selectedFiles, currentDir, SelectOptions.getInstance().getFileTypes(), SelectOptions.getInstance().getMaxSelectable());
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        importButton = findViewById(R.id.btn_import);
        updateImportButton(selectedFiles.size());
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while nothing is selected, matching the greyed button that
                // updateImportButton shows for a count of 0.
                if (!selectedFiles.isEmpty()) {
                    // 检查选中文件总大小是否超过 500MB
                    long totalSizeKB = 0;
                    for (EssFile file : selectedFiles) {
                        long sizeBytes = calculateSize(file.getFile());
                        totalSizeKB += sizeBytes / 1024;
                    }
                    // Over 512000 KB the user must confirm in the big-file dialog first; either
                    // path ends in checkDuplicatesAndCopy.
                    if (totalSizeKB > bigFileThreshold) {
                        showBigFileDialog();
                    } else {
                        checkDuplicatesAndCopy();
                    }
                }
            }
        });
        findViewById(R.id.ico_back).setOnClickListener(this::onBackClick);
        fileListView = findViewById(R.id.rcv_file_list);
        breadcrumbView = findViewById(R.id.breadcrumbs_view);
        sdcardButton = findViewById(R.id.imb_select_sdcard);
        sdcardButton.setOnClickListener(this);
        // The volume switch button is made visible only when more than one storage root exists,
        // since with one root there is nothing to switch to.
        if (!storageRoots.isEmpty()) {
            if (storageRoots.size() > 1) {
                sdcardButton.setVisibility(View.VISIBLE);
            }
        }
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        //列表适配器
        fileListAdapter = new FileListAdapter(new ArrayList<EssFile>());
        fileListAdapter.setLoadFileCountListener(this);
        fileListView.setAdapter(fileListAdapter);
        fileListAdapter.onAttachedToRecyclerView(fileListView);
        fileListAdapter.bindToRecyclerView(fileListView);
        fileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter.equals(fileListAdapter)) {
                    EssFile file = fileListAdapter.getData().get(i);
                    if (file.isDirectory()) {
                        // Before entering a child folder, the current scroll position is stored on
                        // the last breadcrumb (the folder being left), so onFileListLoaded can
                        // restore it on the way back.
                        int lastPosition = breadAdapter.getData().size() - 1;
                        BreadModel lastBreadModel = breadAdapter.getData().get(lastPosition);
                        lastBreadModel.setScrollOffset(fileListView.computeVerticalScrollOffset());
                        startFileListTask(selectedFiles, currentDir + file.getName() + File.separator, SelectOptions.getInstance().getFileTypes(), SelectOptions.getInstance().getMaxSelectable());
                    } else {
                        onFileSelected(file, i);
                    }
                }
            }
        });
        // A tap on the checkbox area toggles selection even for folders, while a tap elsewhere on
        // a folder row opens it.
        fileListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.fl_checkbox_area) {
                    EssFile file = fileListAdapter.getData().get(i);
                    onFileSelected(file, i);
                }
            }
        });
        //面包屑适配器
        List<BreadModel> breadModels = FileUtils.getBreadModels(storageRoots, currentDir);
        breadcrumbView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        breadAdapter = new BreadAdapter(breadModels);
        breadcrumbView.setAdapter(breadAdapter);
        breadAdapter.onAttachedToRecyclerView(breadcrumbView);
        breadAdapter.bindToRecyclerView(breadcrumbView);
        // Both adapters are built here, so initViews must run before any list load returns and
        // calls onFileListLoaded.
        breadAdapter.setOnBreadClickListener(this::onBreadClick);
    }

    /**
     * Looks for selected names that already exist in targetDir. With none, it copies at once
     * without overwrite. With any, the user chooses between overwrite and skip in the duplicate
     * dialog.
     */
    private void checkDuplicatesAndCopy() {
        Set<String> duplicatePaths = new HashSet<>();
        for (EssFile file : selectedFiles) {
            String targetPath = targetDir + File.separator + file.getName();
            File existing = new File(targetPath);
            if (existing.exists()) {
                duplicatePaths.add(targetPath);
            }
        }
        if (duplicatePaths.isEmpty()) {
            showImportingDialog();
            // The importing dialog is shown, and its flags are reset, before the thread starts, so
            // copyDone cannot be set and then cleared again.
            new Thread(() -> copySelectedFiles(false, null)).start();
        } else {
            showDuplicateDialog(duplicatePaths);
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 面包屑点击事件
     *
     * @param i 第几项
     */
    private void onBreadClick(int i) {
        // Maps the tapped breadcrumb to a path; clicks that give an empty path, or the folder
        // already shown, start no reload.
        String path = FileUtils.getBreadModelPath(storageRoots, breadAdapter.getData(), i);
        if (!TextUtils.isEmpty(path)) {
            if (!currentDir.equals(path)) {
                startFileListTask(selectedFiles, path, SelectOptions.getInstance().getFileTypes(), SelectOptions.getInstance().getMaxSelectable());
            }
        }
    }

    /**
     * Only the top argument is used: onCreate passes the status bar height there, and it becomes
     * the coordinator's bottom padding.
     */
    private void onInsetsChanged(int left, int top, int right, int bottom) {
        View coordinator = findViewById(R.id.coordinator_layout);
        if (coordinator != null) {
            coordinator.setPadding(0, 0, 0, top);
        }
    }

    /**
     * 通知文件夹页刷新，关闭当前页
     */
    private void finishWithRefresh() {
        // Posts a refresh event before finishing so that listeners on EventBus reload after files
        // were imported or deleted.
        EventBus.getDefault().post(new FileRefreshEvent());
        finish();
    }

    private void updateImportButton(int count) {
        importButton.setText(getString(R.string.confirm_select, count));
        // A positive count gives blue with white text; zero gives grey with grey text, a visual
        // hint that matches the button's no-op when empty.
        importButton.setBackGroundColorStr(count > 0 ? "#5C80FF" : "#F2F2F6");
        importButton.setTextColor(Color.parseColor(count > 0 ? "#FFFFFF" : "#91919E"));
    }

    private void showBigFileDialog() {
        // Confirming goes on to the duplicate check; the copy does not start until that check
        // passes or the user chooses in its dialog.
        bigFileDialog = new BigFileDialog(this, new BigFileDialog.CallBack() {
            @Override
            public void onConfirm() {
                checkDuplicatesAndCopy();
            }
        });
        if (!bigFileDialog.isShowing()) {
            bigFileDialog.show();
        }
    }

    private void showDeletingDialog() {
        // Both flags are cleared before the dialog and the delete thread start, so values left
        // from an earlier run cannot end the handshake early.
        pendingDelete = false;
        deleteFinished = false;
        loadingDialog = new LoadingDialog(this, getString(R.string.deleting), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                deleteFinished = true;
                if (pendingDelete) {
                    dismissLoadingDialog();
                    showHideSuccessDialog();
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Confirm overwrites all duplicates. Cancel skips them by passing their target paths, and
     * copies only if some items remain: with 5 selected and 2 duplicates, 3 are copied, but with 2
     * of 2 nothing starts.
     */
    private void showDuplicateDialog(Set<String> duplicatePaths) {
        duplicateDialog = new CommonDialog(this,
                "重复文件",
                String.format("%d 检测到重复文件。您要覆盖它们还是跳过它们？", duplicatePaths.size()),
                "跳过", "覆盖", new CommonDialog.CallBack() {
            @Override
            public void onConfirm() {
                showImportingDialog();
                new Thread(() -> copySelectedFiles(true, null)).start();
            }

            @Override
            public void onCancel() {
                int remainCount = selectedFiles.size() - duplicatePaths.size();
                if (remainCount > 0) {
                    showImportingDialog();
                    new Thread(() -> copySelectedFiles(true, duplicatePaths)).start();
                }
            }
        });
        if (!duplicateDialog.isShowing()) {
            duplicateDialog.show();
        }
    }

    private void showHideSuccessDialog() {
        hideSuccessDialog = new HideSuccessDialog(this, new HideSuccessDialog.CallBack() {
            @Override
            public void onConfirm() {
                finishWithRefresh();
            }
        }, getString(R.string.dialog_hide_success_content));
        if (!hideSuccessDialog.isShowing()) {
            hideSuccessDialog.show();
        }
    }

    private void showImportErrorDialog(List<EssFile> files) {
        // With nothing selected the error dialog is not shown.
        if (selectedFiles.isEmpty()) {
            return;
        }
        importErrorDialog = new ImportFileErrorDialog(this, files, new ImportFileErrorDialog.CallBack() {
            @Override
            public void onClose() {
                // Closing the error list goes on to the success dialog only if at least one item
                // was copied: 4 selected with 1 failure leaves 3, so the success flow continues.
                int remainCount = selectedFiles.size() - files.size();
                if (remainCount > 0) {
                    showImportSuccessDialog();
                }
            }
        });
        if (!importErrorDialog.isShowing()) {
            importErrorDialog.show();
        }
    }

    private void showImportingDialog() {
        // Clears both handshake flags before the worker starts; onCopyFinished runs once, from
        // whichever side sets its flag second.
        copyDone = false;
        importing = false;
        loadingDialog = new LoadingDialog(this, "Importing", new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                importing = true;
                if (copyDone) {
                    onCopyFinished();
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Reached only after both the copy and the loading animation have finished, so copyErrorFiles
     * is complete when it is read here.
     */
    private void onCopyFinished() {
        dismissLoadingDialog();
        if (copyErrorFiles.isEmpty()) {
            showImportSuccessDialog();
        } else {
            showImportErrorDialog(copyErrorFiles);
        }
    }

    private void showImportSuccessDialog() {
        // Confirm deletes the originals that were copied successfully, then shows the hide-success
        // dialog. Cancel keeps the originals and refreshes and closes at once.
        importSuccessDialog = new ImportSuccessDialog(this, new ImportSuccessDialog.CallBack() {
            @Override
            public void onConfirm() {
                // 开始删除原文件
                showDeletingDialog();
                new Thread(() -> {
                    // Removes each selected source except those whose copy failed, deleting
                    // recursively or as a single file according to isDirectory.
                    for (EssFile file : selectedFiles) {
                        if (copyErrorPaths.contains(file.getAbsolutePath())) {
                            continue;
                        }
                        FileUtils.delete(file.getFile(), file.isDirectory());
                    }
                    // Same handshake as the import: deletion above runs on its own thread, and the
                    // deleting dialog's callback sets deleteFinished. Whichever of the two comes
                    // second dismisses the loader and shows the hide-success dialog.
                    runOnUiThread(() -> {
                        pendingDelete = true;
                        if (deleteFinished) {
                            dismissLoadingDialog();
                            showHideSuccessDialog();
                        }
                    });
                }).start();
            }

            @Override
            public void onCancel() {
                finishWithRefresh();
            }
        });
        if (!importSuccessDialog.isShowing()) {
            importSuccessDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Moves up one directory while FileUtils.canGoBack allows it; at a storage root the normal
        // back behaviour closes the activity.
        if (FileUtils.canGoBack(currentDir, storageRoots)) {
            // The parent is given a trailing separator to match the currentDir form that child
            // paths are built from.
            String parent = new File(currentDir).getParentFile().getAbsolutePath() + File.separator;
            startFileListTask(selectedFiles, parent, SelectOptions.getInstance().getFileTypes(), SelectOptions.getInstance().getMaxSelectable());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imb_select_sdcard) {
            showSdcardPopup();
        }
    }

    /**
     * 显示SDCARD切换弹窗
     */
    private void showSdcardPopup() {
        // The popup and its adapter are built on the first tap and reused afterwards, so the
        // volume list reflects storageRoots as they were then.
        if (sdcardPopup != null) {
            sdcardPopup.showAsDropDown(sdcardButton);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_select_sdcard, null);
            sdcardPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sdcardPopup.setFocusable(true);
            sdcardPopup.setOutsideTouchable(true);
            RecyclerView recyclerSdcardView = view.findViewById(R.id.rcv_pop_select_sdcard);
            recyclerSdcardView.setLayoutManager(new LinearLayoutManager(this));
            SelectSdcardAdapter sdcardAdapter = new SelectSdcardAdapter(FileUtils.getSdcardNames(storageRoots));
            recyclerSdcardView.setAdapter(sdcardAdapter);
            sdcardAdapter.onAttachedToRecyclerView(recyclerSdcardView);
            sdcardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    sdcardPopup.dismiss();
                    // A volume switch is not a step along the current path, so onFileListLoaded is
                    // told to rebuild the breadcrumbs instead of diffing them.
                    resetBreadcrumbs = true;
                    String sdcardIndex = sdcardAdapter.getData().get(i);
                    String path = FileUtils.getSdcardPath(sdcardIndex, storageRoots);
                    startFileListTask(selectedFiles, path, SelectOptions.getInstance().getFileTypes(), SelectOptions.getInstance().getMaxSelectable());
                }
            });
            sdcardPopup.showAsDropDown(sdcardButton);
        }
    }

    /**
     * 用户选择文件
     */
    private void onFileSelected(EssFile file, int i) {
        // In single-select mode the tapped file becomes the only selection and is returned at once
        // as the activity result under extra_result_selection.
        if (SelectOptions.getInstance().singleSelect) {
            //如果是单选
            selectedFiles.clear();
            selectedPaths.clear();
            selectedFiles.add(file);
            selectedPaths.add(file.getAbsolutePath());
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_result_selection", selectedFiles);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The row's checked state, not the list contents, decides whether this is a select or a
        // deselect; the flag is flipped only after the lists are updated.
        if (fileListAdapter.getData().get(i).isChecked()) {
            //取消选择
            int index = indexOfSelected(file);
            // Deselecting removes the same index from both lists, keeping selectedFiles and
            // selectedPaths aligned.
            if (index != -1) {
                selectedFiles.remove(index);
                selectedPaths.remove(index);
            }
        } else {
            //选择中
            if (selectedFiles.size() >= SelectOptions.getInstance().maxCount) {
                // When the limit from SelectOptions is reached, the return skips the toggle below,
                // so the row stays unchecked.
                Snackbar.make(fileListView, "You can select a maximum of " + SelectOptions.getInstance().maxCount + " files.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            selectedFiles.add(file);
            selectedPaths.add(file.getAbsolutePath());
        }
        fileListAdapter.getData().get(i).setChecked(!fileListAdapter.getData().get(i).isChecked());
        fileListAdapter.notifyDataSetChanged();
        updateImportButton(selectedFiles.size());
    }

    @Override
    public void onFileCountLoaded(int position, String path, String size) {
        // The position is valid only against the list that was shown when the task started;
        // onFileListLoaded cancels stale tasks for this reason.
        fileListAdapter.getData().get(position).setChildCounts(path, size);
        fileListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFileCount(int position) {
        // The adapter asks for a count for a folder row; each request starts its own task, which
        // reports back through onFileCountLoaded with the same position.
        fileCountTask = new EssFileCountTask(
                position,
                fileListAdapter.getData().get(position).getAbsolutePath(),
                SelectOptions.getInstance().getFileTypes(),
                SelectOptions.getInstance().getFilterFlag(),
                this
        );
        countTasks.add(fileCountTask);
        fileCountTask.execute();
    }

    @Override
    public void onFileListLoaded(String path, List<EssFile> fileList) {
        // The empty view is set only for an empty result; for a non-empty list the adapter shows
        // its data instead.
        if (fileList.isEmpty()) {
            //显示一个空界面
            fileListAdapter.setEmptyView(R.layout.empty_file_list);
        }
        currentDir = path;
        // Pending count tasks are cancelled before the data is replaced, so no count lands on a
        // row of the new list at an old position.
        for (EssFileCountTask task : countTasks) {
            task.cancel(true);
        }
        countTasks.clear();
        fileListAdapter.replaceData(fileList);
        //面包屑
        List<BreadModel> breadModels = FileUtils.getBreadModels(storageRoots, currentDir);
        // Breadcrumbs are replaced outright after a volume switch. Otherwise a deeper path appends
        // only the new segments, and a shallower or sibling path truncates to the shared prefix,
        // which keeps the stored scroll offsets of the remaining entries.
        if (resetBreadcrumbs) {
            breadAdapter.replaceData(breadModels);
            resetBreadcrumbs = false;
        } else {
            if (breadModels.size() > breadAdapter.getData().size()) {
                List<BreadModel> breadModelResult = BreadModel.getNewBreadModels(breadAdapter.getData(), breadModels);
                breadAdapter.addData(breadModelResult);
            } else {
                // If no leading segments match, sameCount is 0 and the trail is left as it is.
                int sameCount = BreadModel.getSameCount(breadAdapter.getData(), breadModels);
                if (sameCount > 0) {
                    breadAdapter.setNewData(
                            breadAdapter.getData().subList(0, sameCount)
                    );
                }
            }
        }
        breadcrumbView.smoothScrollToPosition(breadAdapter.getItemCount() - 1);
        //回滚
        fileListView.scrollToPosition(0);
        // Scrolls to the top and then by the offset saved on the last breadcrumb, so a return to a
        // parent folder restores where the user was; a newly entered folder starts at its stored
        // offset.
        int lastIndex = breadAdapter.getData().size() - 1;
        int offset = breadAdapter.getData().get(lastIndex).getScrollOffset();
        fileListView.scrollBy(0, offset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar listener passes the navigation bar height as top and the status bar height as
        // bottom, and onInsetsChanged applies only top.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> onInsetsChanged(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();
        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_file);
        //设置默认的显示路径
        storageRoots = FileUtils.getStoragePaths(this);
        // The first storage root becomes the start folder, replaced by the configured default path
        // when that path is valid; with no roots the field keeps its external-storage default.
        if (!storageRoots.isEmpty()) {
            currentDir = storageRoots.get(0) + File.separator;
            if (FileUtils.isValidPath(SelectOptions.getInstance().getDefaultPath())) {
                currentDir = SelectOptions.getInstance().getDefaultPath();
            }
        }
        initViews();
        loadInitialList();
        // 初始化导入目标目录（应用数据目录下的 mFile）
        targetDir = getApplicationInfo().dataDir + "/mFile";
    }

    @Override
    protected void onDestroy() {
        // Cancels the list task and the last started count task, so their results are not
        // delivered to a destroyed activity.
        super.onDestroy();
        if (fileListTask != null) {
            fileListTask.cancel(true);
        }
        if (fileCountTask != null) {
            fileCountTask.cancel(true);
        }
    }
}

/*
 * Shows the media items from MediaDataHolder as swipeable pages, keeps a count of selected items,
 * and copies the selected files into MediaSelectorActivity.saveDirectory. The confirm button runs
 * startImport, which checks the free-tier count limit and the total size, and then importFiles,
 * which checks for name clashes before processImport copies the files on a worker thread. Two
 * pairs of flags join each worker thread with its loading dialog: the result is shown by whichever
 * of the two finishes second. After a successful import the user can delete the original files, or
 * leave them; either path ends in finishWithRefresh.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.base.NewBaseFragment;
import com.tordabex.databinding.ActivityMediaPreviewBinding;
import com.tordabex.home.Utils.MediaDataHolder;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.CommonPagerAdapter;
import com.tordabex.home.bean.MediaFileItem;
import com.tordabex.home.dialog.BigFileDialog;
import com.tordabex.home.dialog.CommonDialog;
import com.tordabex.home.dialog.HideSuccessDialog;
import com.tordabex.home.dialog.ImportMediaErrorDialog;
import com.tordabex.home.dialog.ImportSuccessDialog;
import com.tordabex.home.dialog.LoadingDialog;
import com.tordabex.home.event.FinishMediaSelectEvent;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 媒体预览Activity
 */
public class MediaPreviewActivity extends NewBaseActivity<ActivityMediaPreviewBinding> implements View.OnClickListener {

    /**
     * One page fragment per entry of holderItems, in the same order, built once in setupPager.
     */
    private List<Fragment> fragments;
    /**
     * Running count of selected items, passed in by the caller and changed by onItemSelected. It
     * is returned to the caller when going back, and an import needs it to be above zero.
     */
    private int selectCount;

    /**
     * Full list whose isSelect flags decide what gets imported; holderItems only supplies the
     * pages shown.
     */
    private ArrayList<MediaFileItem> allItems;
    private ArrayList<MediaFileItem> holderItems;
    /**
     * Items selected at the moment the user confirmed, captured in startImport and reused by the
     * import and delete steps.
     */
    private List<MediaFileItem> selectedItems;

    /**
     * Items whose copy failed in the last processImport run; importPaths holds their source paths
     * so the delete step can skip those originals.
     */
    private List<MediaFileItem> importItems;
    private Set<String> importPaths;
    /**
     * importRequested and filterDone meet for the import; deleteRequested and deleteDone meet in
     * the same way for deletion.
     */
    private boolean importRequested;
    private boolean filterDone;
    private boolean deleteRequested;
    private boolean deleteDone;

    private LoadingDialog loadingDialog;
    private CommonDialog commonDialog;
    private ImportMediaErrorDialog importErrorDialog;
    private ImportSuccessDialog importSuccessDialog;
    private HideSuccessDialog hideSuccessDialog;

    /**
     * 500 * 1024 = 512,000, compared with the sum of getFileSize over the selected items. For
     * example, three items of 200,000 each add up to 600,000, which shows the big-file dialog.
     */
    private final long sizeLimit = 500 * 1024;
    private BigFileDialog bigFileDialog;

    private CommonPagerAdapter pagerAdapter;

    @Override
    protected ActivityMediaPreviewBinding createBinding() {
        return ActivityMediaPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // 使用ImmersionBar处理沉浸式状态栏
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    onInsetsChanged(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight());
                })
                .init();

        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);

        // 锁定屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 设置点击事件
        setClickListeners(this, binding.ivBack, binding.btnImport);

        // 初始化数据
        loadData();
    }

    /**
     * 处理沉浸式状态栏变化
     */
    private void onInsetsChanged(int l, int t, int r, int b) {
        // 获取根布局，底部内边距取第二个参数
        View rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            // The second argument carries the navigation bar height from the ImmersionBar
            // listener, so this padding keeps content above the transparent navigation bar.
            rootLayout.setPadding(0, 0, 0, t);
        }
    }

    /**
     * 加载数据并初始化预览界面
     */
    private void loadData() {
        // The lists come from MediaDataHolder; the intent supplies only the start page and the
        // selection count.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // 显示加载状态
        binding.loading.setVisibility(View.VISIBLE);

        // 从单例获取数据
        allItems = MediaDataHolder.getInstance().getAllItems();
        // When holderItems is null or empty, no pager adapter is set and the screen stays empty.
        holderItems = MediaDataHolder.getInstance().getPreviewItems();

        // 获取初始位置和选择数量
        int position = intent.getIntExtra("media_item_index", 0);
        // The count defaults to 0, which leaves the import button in its inactive grey state.
        selectCount = intent.getIntExtra("select_count", 0);

        // 更新确认按钮状态
        updateConfirmButton(selectCount);

        // 初始化ViewPager
        if (holderItems != null && !holderItems.isEmpty()) {
            // 创建ViewPager适配器
            setupPager(holderItems);

            // 设置当前页面
            binding.vp.setCurrentItem(position);
        }

        // 隐藏加载状态
        binding.loading.setVisibility(View.GONE);
    }

    private Fragment createFragment(MediaFileItem item) {
        Bundle args = new Bundle();
        args.putSerializable("media_item", item);
        // Each page receives its item serialized under the key "media_item".
        return (MediaPreviewFragment) NewBaseFragment.newInstanceWithArgs(MediaPreviewFragment.class, args);
    }

    private void setupPager(List<MediaFileItem> items) {
        fragments = new ArrayList<>();
        // Every fragment is created up front, so memory use grows with the number of items rather
        // than with the number of visible pages.
        for (MediaFileItem item : items) {
            fragments.add(createFragment(item));
        }
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps up to three pages on each side of the current one attached.
        binding.vp.setOffscreenPageLimit(3); // adjacent pages cached
        binding.vp.setAdapter(pagerAdapter);
    }

    /**
     * 更新确认按钮状态
     */
    private void updateConfirmButton(int count) {
        binding.btnImport.setText(getString(R.string.confirm_select, count));
        // A count above zero shows the active blue style; zero or below shows the disabled grey
        // colours.
        binding.btnImport.setBackGroundColorStr(count > 0 ? "#5C80FF" : "#F2F2F6");
        binding.btnImport.setTextColor(Color.parseColor(count > 0 ? "#FFFFFF" : "#91919E"));
    }

    // ===================== 点击事件处理 =====================

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }

        if (v == binding.ivBack) {
            onBackPressed();

        } else if (v == binding.btnImport) {
            // Taps are ignored while nothing is selected, so the import never starts with an empty
            // selection.
            if (selectCount <= 0) {
                return;
            }

            startImport();
        }
    }

    /**
     * 返回按钮处理，返回选中计数
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // RESULT_OK is sent even on a plain back press, so the caller can take over the count
        // changed on this screen.
        intent.putExtra("select_count", selectCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 开始导入流程
     */
    private void startImport() {
        // Selection is read from allItems rather than from the pages, so items selected on the
        // previous screen are included as well.
        selectedItems = new ArrayList<>();
        long totalSize = 0;

        if (allItems != null && !allItems.isEmpty()) {
            for (MediaFileItem i : allItems) {
                if (i.isSelect()) {
                    selectedItems.add(i);
                    totalSize += i.getFileSize();
                }
            }
        }

        // 检查VIP限制
        if (UserUtils.getVipStatus() != 1) {
            // Users without VIP status (getVipStatus() != 1) may hold at most 20 files in the save
            // directory. With 15 files already there and 7 selected, 22 > 20 gives left = 5, so a
            // toast names 5 and the VIP centre opens. With 20 or more files already there, left <=
            // 0 and the limit-reached message is shown instead.
            int existing = countExistingFiles();
            if (selectedItems.size() + existing > 20) {
                int left = 20 - existing;
                if (left <= 0) {
                    ToastHelper.showResource(R.string.import_limit_reached);
                } else {
                    ToastHelper.showShort(getString(R.string.import_exceed_limit, left));
                }
                VipCenterActivity.start4(this);
                return;
            }
        }

        // 检查文件大小限制
        if (totalSize > sizeLimit) {
            showBigFileDialog();
            return;
        }

        // 开始导入文件
        importFiles();
    }

    /**
     * 检查目标目录中的重复文件，无重复时直接导入
     */
    private void importFiles() {
        Set<String> duplicatePaths = new HashSet<>();
        for (MediaFileItem item : selectedItems) {
            // The target path is plain string concatenation, so saveDirectory needs a trailing
            // separator for the name to land inside the folder.
            String targetPath = MediaSelectorActivity.saveDirectory + item.getName();
            if (new File(targetPath).exists()) {
                duplicatePaths.add(targetPath);
            }
        }

        if (duplicatePaths.isEmpty()) {
            showImportingDialog();
            // With no clashes, files are copied without overwriting. The import dialog and the
            // worker thread then race, and they are joined by the importRequested and filterDone
            // flags.
            new Thread(() -> processImport(false, null)).start();
        } else {
            showDuplicateDialog(duplicatePaths);
        }
    }

    /**
     * 统计现有文件数量
     */
    private int countExistingFiles() {
        // An empty or null directory counts as zero files, which makes the full 20 slots
        // available.
        if (TextUtils.isEmpty(MediaSelectorActivity.saveDirectory)) {
            return 0;
        }
        File[] files = FileUtils.listFiles(MediaSelectorActivity.saveDirectory);
        return files != null ? files.length : 0;
    }

    // ===================== 对话框处理 =====================

    /**
     * 显示大文件对话框
     */
    private void showBigFileDialog() {
        bigFileDialog = new BigFileDialog(MediaPreviewActivity.this, new BigFileDialog.CallBack() {
            @Override
            public void onConfirm() {
                importFiles();
            }
        });
        if (!bigFileDialog.isShowing()) {
            bigFileDialog.show();
        }
    }

    /**
     * 显示导入中对话框
     */
    private void showImportingDialog() {
        // A new dialog replaces the field each time, so dismissLoading always closes the most
        // recently shown loading dialog.
        loadingDialog = new LoadingDialog(this, getString(R.string.Importing), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                // The import runs on its own thread after this dialog is shown; whichever of the
                // two ends second shows the result.
                importRequested = true;
                if (filterDone) {
                    onSelectionFinished();
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示删除中对话框
     */
    private void showDeletingDialog() {
        loadingDialog = new LoadingDialog(this, getString(R.string.deleting), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                // The same two-flag meeting as the import: the success dialog appears only once
                // both the loading animation and the deletion have finished.
                deleteRequested = true;
                if (deleteDone) {
                    dismissLoading();
                    showHideSuccessDialog();
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示重复文件对话框
     */
    private void showDuplicateDialog(final Set<String> duplicatePaths) {
        // The dialog takes "跳过" (skip) and "覆盖" (overwrite) as its button labels; onConfirm
        // overwrites every clash, and onCancel imports only the files that do not clash.
        commonDialog = new CommonDialog(MediaPreviewActivity.this,
                "重复文件",
                String.format("%d 检测到重复文件。您要覆盖它们还是跳过它们？", duplicatePaths.size()),
                "跳过",
                "覆盖",
                new CommonDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        showImportingDialog();
                        // An overwrite with no skip set replaces every existing target.
                        new Thread(() -> processImport(true, null)).start();
                    }

                    @Override
                    public void onCancel() {
                        // If every selected file clashes, for example 3 selected and 3 duplicates,
                        // there is nothing left to import and no import starts.
                        if (selectCount - duplicatePaths.size() > 0) {
                            showImportingDialog();
                            new Thread(() -> processImport(true, duplicatePaths)).start();
                        }
                    }
                });
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * 显示导入错误对话框
     */
    private void showImportErrorDialog(List<MediaFileItem> failedItems) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        importErrorDialog = new ImportMediaErrorDialog(this, failedItems, new ImportMediaErrorDialog.CallBack() {
            @Override
            public void onClose() {
                // The success dialog follows only when at least one file succeeded. For example, 5
                // selected and 2 failed gives 3 > 0.
                if (selectedItems.size() - failedItems.size() > 0) {
                    showImportSuccessDialog();
                }
            }
        });
        if (!importErrorDialog.isShowing()) {
            importErrorDialog.show();
        }
    }

    /**
     * 显示导入成功对话框
     */
    private void showImportSuccessDialog() {
        // Posted before the dialog is shown, so listeners see the selection as finished whichever
        // button the user then picks.
        EventBus.getDefault().post(new FinishMediaSelectEvent());

        importSuccessDialog = new ImportSuccessDialog(MediaPreviewActivity.this, new ImportSuccessDialog.CallBack() {
            @Override
            public void onConfirm() {
                showDeletingDialog();
                new Thread(() -> {
                    for (MediaFileItem item : selectedItems) {
                        // 导入失败的文件保留原文件
                        if (importPaths != null && importPaths.contains(item.getAbsolutePath())) {
                            continue;
                        }
                        FileUtils.delete(new File(item.getAbsolutePath()));
                    }
                    // deleteDone is set only after every delete call has returned. Deletion runs
                    // on its own thread, and the flag is set back on the main thread.
                    runOnUiThread(() -> {
                        deleteDone = true;
                        if (deleteRequested) {
                            dismissLoading();
                            showHideSuccessDialog();
                        }
                    });
                }).start();
            }

            @Override
            public void onCancel() {
                // Declining deletion keeps all originals and just refreshes and closes.
                finishWithRefresh();
            }
        });
        if (!importSuccessDialog.isShowing()) {
            importSuccessDialog.show();
        }
    }

    /**
     * 显示隐藏成功对话框
     */
    private void showHideSuccessDialog() {
        hideSuccessDialog = new HideSuccessDialog(
                MediaPreviewActivity.this,
                new HideSuccessDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        // This is where the path through successful deletion ends;
                        // finishWithRefresh posts the refresh and closes the screen.
                        finishWithRefresh();
                    }
                },
                getString(R.string.dialog_hide_success_album));
        if (!hideSuccessDialog.isShowing()) {
            hideSuccessDialog.show();
        }
    }

    /**
     * 导入完成后刷新并关闭
     */
    private void finishWithRefresh() {
        // The refresh event is posted before finish so that listeners update their lists for the
        // newly imported files.
        EventBus.getDefault().post(new MediaRefreshEvent());
        finish();
    }

    // ===================== 文件导入处理 =====================

    /**
     * 处理文件导入，记录导入失败的文件
     */
    private void processImport(boolean overwrite, Set<String> duplicatePaths) {
        // Runs on a worker thread. The two result collections are rebuilt here and read on the
        // main thread only after the runOnUiThread post below.
        importItems = new ArrayList<>();
        importPaths = new HashSet<>();
        boolean success;

        for (final MediaFileItem item : selectedItems) {
            String targetPath = MediaSelectorActivity.saveDirectory + item.getName();

            // 跳过重复文件
            if (duplicatePaths != null && duplicatePaths.contains(targetPath)) {
                continue;
            }

            // overwrite is true on both duplicate-dialog paths, and false only when importFiles
            // found no clashes.
            if (overwrite) {
                success = FileUtils.overwriteFile(new File(item.getAbsolutePath()), new File(targetPath));
            } else {
                success = FileUtils.copyFile(item.getAbsolutePath(), targetPath);
            }

            if (!success) {
                importItems.add(item);
                importPaths.add(item.getAbsolutePath());
            }
        }

        // This covers the case where the loading dialog finished before the copying did. The
        // dialog callback then waits for this flag, which is set on the main thread.
        runOnUiThread(() -> {
            filterDone = true;
            if (importRequested) {
                onSelectionFinished();
            }
        });
    }

    /**
     * 导入完成后处理
     */
    private void onSelectionFinished() {
        // Both flags are cleared so that a later import starts a fresh meeting between dialog and
        // thread.
        importRequested = false;
        filterDone = false;
        dismissLoading();
        // An empty failure list goes straight to the success dialog; otherwise the error dialog
        // lists the failures first.
        if (importItems.isEmpty()) {
            showImportSuccessDialog();
        } else {
            showImportErrorDialog(importItems);
        }
    }

    /**
     * The item's current isSelect value is read as the state it is changing to: true adds one to
     * the count and false removes one.
     */
    public void onItemSelected(MediaFileItem item) {
        if (allItems == null || allItems.isEmpty())
            return;
        if (TextUtils.isEmpty(item.getAbsolutePath())) {
            return;
        }

        // 检查VIP限制
        if (UserUtils.getVipStatus() != 1 && item.isSelect()) {
            // For users without VIP status: with 18 files already saved, left = 2. If selectCount
            // is already 2, the new selection is undone and a toast names 2.
            int left = 20 - countExistingFiles();
            if (selectCount >= left) {
                ToastHelper.showShort(getString(R.string.import_reach_limit, left));
                item.setSelect(false);
                return;
            }
        }

        // 更新选中状态
        for (MediaFileItem i : allItems) {
            // Matching by absolute path carries the change onto the matching object in allItems,
            // which is what startImport reads. Only the first match is updated.
            if (item.getAbsolutePath().equals(i.getAbsolutePath())) {
                i.setSelect(item.isSelect());
                break;
            }
        }

        // 更新选中计数
        if (item.isSelect()) {
            selectCount += 1;
        } else {
            selectCount -= 1;
        }

        // 更新UI
        updateConfirmButton(selectCount);
    }

    public static void launch(Activity activity,
            ArrayList<MediaFileItem> allItems,
            ArrayList<MediaFileItem> holderItems,
            int clickItemIndex,
            int selectCount) {
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putExtra("media_item_index", clickItemIndex);
        intent.putExtra("select_count", selectCount);
        // Request code 70001 delivers the select_count result from onBackPressed to the calling
        // activity. The list arguments are not placed in the intent; the started activity reads
        // its lists from MediaDataHolder.
        activity.startActivityForResult(intent, 70001);
    }
}

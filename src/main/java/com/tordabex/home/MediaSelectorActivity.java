/*
 * Lets the user pick photos and videos from a scanned media list, copy them into saveDirectory,
 * and then optionally delete the originals. The view model's LiveData fills mediaList. The tabs
 * filter it into the adapter, and adapter callbacks keep selectedCount and the import button in
 * step. Import runs prepareImport for the limit and size checks, then importFiles for the
 * duplicate check, then copySelectedFiles on a worker thread, then a chain of result dialogs that
 * can end in deleting sources and finishAndRefresh. Loading dialogs and background work meet
 * through paired flags, so a result appears only after both sides finish. A guide mode adds three
 * demo images, forces up to ten real picks, and steps through overlays tied to AlbumGuideManager's
 * state.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.hubert.guide.core.Controller;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.databinding.ActivityMediaSelectorBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.Utils.MediaDataHolder;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.View.CustomTab;
import com.tordabex.home.adapter.MediaAdapter;
import com.tordabex.home.album.AlbumGuideManager;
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
import com.tordabex.home.viewmodel.MediaQueryViewModel;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.GridItemDecoration;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaSelectorActivity
        extends NewBaseVmActivity<ActivityMediaSelectorBinding, MediaQueryViewModel>
        implements View.OnClickListener, MediaAdapter.OnPictureSelectCallback {
    /**
     * Destination folder for imports. File names are appended to it with no separator added, so it
     * must already end in one for files to land inside it. It is static, so initView sets it for
     * every instance.
     */
    public static String saveDirectory = "";
    /**
     * Intent key for the starting tab, using the values 0, 1 or 2 that selectTab understands; 2
     * also changes the title and the target folder.
     */
    public static String EXTRA_ENTER_TYPE = "extra_enter_type";
    /**
     * Intent key for the guide flag; only startForGuide sets it to true.
     */
    public static String EXTRA_GUIDE_MODE = "extra_guide_mode";
    private MediaAdapter mediaAdapter;
    private MediaAdapter demoAdapter;
    private List<MediaFileItem> mediaList;
    private List<MediaFileItem> demoItems;
    private BigFileDialog bigFileDialog;
    private LoadingDialog loadingDialog;
    private ImportMediaErrorDialog importErrorDialog;
    /**
     * Items whose copy failed in the last copySelectedFiles run; filled on the worker thread and
     * read by handleImportResult.
     */
    private List<MediaFileItem> failedItems;
    /**
     * Source paths of failedItems; originals at these paths are kept when deletion runs.
     */
    private Set<String> failedPaths;
    private ImportSuccessDialog importSuccessDialog;
    private HideSuccessDialog hideSuccessDialog;
    private CommonDialog commonDialog;
    /**
     * importFinished and importConfirmed pair the copy with the importing dialog's finish
     * callback; the result shows only when both are true.
     */
    private boolean importFinished;
    /**
     * deleteOriginals and deleteFinished pair the deletion thread with the deleting dialog in the
     * same way.
     */
    private boolean deleteOriginals;
    private boolean importConfirmed;
    private boolean deleteFinished;
    private Controller guideController;
    /**
     * Marker of the overlay currently shown, used to skip redrawing the same step; dismissGuide
     * and updateConfirmButton clear it.
     */
    private String guideStep;
    private final int spanCount = 3;
    /**
     * Count shown on the import button; in guide mode it includes the three demo items, so it
     * starts at 3.
     */
    private int selectedCount = 0;
    /**
     * 500 * 1024 = 512000 bytes; a selection larger than this in total asks for confirmation
     * before importing.
     */
    private final long bigFileThreshold = 500 * 1024;
    private List<MediaFileItem> selectedItems;
    private List<MediaFileItem> videoItems;
    private List<MediaFileItem> pictureItems;
    private int enterType = 0;
    private boolean guideMode = false;
    /**
     * Overlay views that showGuideOverlay added to the root, kept so clearGuideViews can remove
     * them.
     */
    private final List<View> guideViews = new ArrayList<>();
    /**
     * Drawables used as demo images in guide mode; its length is the demo count subtracted
     * wherever a real selection count is needed.
     */
    private static final int[] DEMO_RES_IDS = new int[]{
            R.drawable.pic_demo_1,
            R.drawable.pic_demo_2,
            R.drawable.pic_demo_3
    };

    /**
     * Returns the binding root as a ViewGroup, or null when it is a single view, so callers can
     * add and remove overlay children.
     */
    private ViewGroup findRootViewGroup() {
        View root = binding.getRoot();
        ViewGroup viewGroup = null;

        if (root instanceof ViewGroup) {
            viewGroup = (ViewGroup) root;
        }
        return viewGroup;
    }

    /**
     * Collects the selected items and their byte total, applies the guide top-up, the demo items
     * and the free-user limit, then chooses big-file confirmation or direct import. Example: a
     * non-VIP user has 15 files already saved and selects 7. Since 7 + 15 = 22 > 20, it shows that
     * 5 remain, opens the VIP center and stops.
     */
    private void prepareImport() {
        selectedItems = new ArrayList<>();
        long selectedSize = 0L;
        if (mediaList != null && !mediaList.isEmpty()) {
            for (MediaFileItem i : mediaList) {
                if (i.isSelect()) {
                    selectedItems.add(i);
                    selectedSize += i.getFileSize();
                }
            }
        }

        // In guide mode the selection is topped up to ten real items in mediaList order, skipping
        // paths already picked; fewer are added if the list is shorter. Example: with 4 selected,
        // 6 more are marked selected.
        if (guideMode) {
            int current = selectedItems.size();
            if (current < 10 && mediaList != null && !mediaList.isEmpty()) {
                Set<String> selected = new HashSet<>();
                for (MediaFileItem i : selectedItems) {
                    selected.add(i.getAbsolutePath());
                }
                int need = 10 - current;
                for (MediaFileItem i : mediaList) {
                    if (need <= 0) break;
                    if (selected.contains(i.getAbsolutePath())) continue;
                    i.setSelect(true);
                    selectedItems.add(i);
                    selectedSize += i.getFileSize();
                    selected.add(i.getAbsolutePath());
                    need--;
                }
            }
        }

        // Three new demo items are appended; copySelectedFiles writes these from their drawables
        // instead of copying a source path.
        if (guideMode) {
            for (int i = 0; i < DEMO_RES_IDS.length; i++) {
                MediaFileItem item = new MediaFileItem();
                item.setDemo(true);
                item.setDemoResId(DEMO_RES_IDS[i]);
                item.setSelect(true);
                item.setName("guide_demo_" + (i + 1) + ".jpg");
                item.setAbsolutePath("demo://" + (i + 1));
                selectedItems.add(item);
            }
        }

        // The limit counts files already in saveDirectory; it is skipped in guide mode and for VIP
        // status 1.
        if (!guideMode && UserUtils.getVipStatus() != 1) {
            int existingCount = countExistingFiles();
            int limit = 20;
            int remaining = limit - existingCount;
            if (selectedItems.size() + existingCount > limit) {
                if (remaining <= 0) {
                    ToastHelper.showResource(R.string.import_limit_reached);
                } else {
                    ToastHelper.showShort(getString(R.string.import_exceed_limit, remaining));
                }
                VipCenterActivity.start4(this);
                return;
            }
        }
        // Example: 600000 selected bytes exceed 512000, so BigFileDialog asks first, and its
        // confirm calls importFiles.
        if (selectedSize > bigFileThreshold) {
            showBigFileDialog();
        } else {
            importFiles();
        }
    }

    /**
     * Checks each target name in saveDirectory. Any clash routes through the duplicate dialog;
     * otherwise copying starts on a new thread with no overwrite and no skip set. Clashes are
     * keyed by destination path, which matches the lookup in copySelectedFiles.
     */
    private void importFiles() {
        Set<String> duplicatePaths = new HashSet<>();
        for (MediaFileItem i : selectedItems) {
            String path = saveDirectory + i.getName();
            File file = new File(path);
            if (file.exists()) {
                duplicatePaths.add(path);
            }
        }

        if (duplicatePaths.isEmpty()) {
            showImportingDialog();
            new Thread(() -> copySelectedFiles(false, null)).start();
        } else {
            // 触发重复文件弹窗
            showDuplicateDialog(duplicatePaths);
        }
    }

    /**
     * Ends the flow: guide mode records state 4, the refresh event lets subscribers reload, and
     * then the activity closes.
     */
    private void finishAndRefresh() {
        if (guideMode) {
            AlbumGuideManager.setState(4);
        }
        EventBus.getDefault().post(new MediaRefreshEvent());
        finish();
    }

    /**
     * Opens the selector on the given tab type with guide mode off.
     */
    public static void start(Context mActivity, int type) {
        Intent intent = new Intent(mActivity, MediaSelectorActivity.class);
        intent.putExtra(MediaSelectorActivity.EXTRA_ENTER_TYPE, type);
        mActivity.startActivity(intent);
    }

    /**
     * The guide entry point opens on tab 1 with the guide flag set.
     */
    public static void startForGuide(Context mActivity) {
        Intent intent = new Intent(mActivity, MediaSelectorActivity.class);
        intent.putExtra(MediaSelectorActivity.EXTRA_ENTER_TYPE, 1);
        intent.putExtra(MediaSelectorActivity.EXTRA_GUIDE_MODE, true);
        mActivity.startActivity(intent);
    }

    /**
     * Each delivery replaces mediaList, hides the spinner, creates the adapter on the first
     * delivery and reapplies the enterType tab. In guide mode step 2 is posted so it runs after
     * the grid has processed the new list. The guideStep check in showGuideStep2 keeps repeat
     * deliveries from stacking overlays.
     */
    private void observeMediaList() {
        //监听扫描数据
        viewModel.getMediaLiveData().observe(this, new Observer<List<MediaFileItem>>() {
            @Override
            public void onChanged(List<MediaFileItem> list) {
                mediaList = list;
                binding.loading.setVisibility(View.GONE);
                if (mediaAdapter == null) {
                    mediaAdapter = new MediaAdapter(MediaSelectorActivity.this);
                    binding.rvGallery.setAdapter(mediaAdapter);
                }
                selectTab(enterType);
                if (guideMode) {
                    binding.rvGallery.post(this::runGuideStep2);
                }
            }

            private void runGuideStep2() {
                showGuideStep2();
            }
        });
    }

    /**
     * Removes each tracked overlay from the root and ignores failures. The list is emptied either
     * way, so the next showGuideOverlay starts fresh.
     */
    private void clearGuideViews() {
        ViewGroup root = findRootViewGroup();
        if (root != null) {
            for (View v : guideViews) {
                try {
                    root.removeView(v);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        guideViews.clear();
    }

    /**
     * Marks only the tab whose index equals position; callers pass the tabs in the order 0, 1, 2
     * that loadListForTab uses.
     */
    private void updateTabs(int position, CustomTab... tabs) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                tabs[i].setTagSelected(true);
            } else {
                tabs[i].setTagSelected(false);
            }
        }
    }

    /**
     * Sets the label and colours from the real count, which in guide mode excludes the three demo
     * items. It then drives the guide state: more than three selected in state 2 moves to state 3
     * and shows step 3, and three or fewer in state 3 moves back to state 2. Example:
     * selectedCount 13 gives realCount 10, so the button is enabled and state 2 becomes 3.
     */
    private void updateConfirmButton(int selectedCount) {
        binding.btnImport.setText(getString(R.string.confirm_select, selectedCount));
        int realCount = selectedCount;
        if (guideMode) {
            realCount = selectedCount - DEMO_RES_IDS.length;
        }
        boolean canImport = realCount > 0;
        binding.btnImport.setBackGroundColorStr(canImport ? "#5C80FF" : "#F2F2F6");
        binding.btnImport.setTextColor(Color.parseColor(canImport ? "#FFFFFF" : "#91919E"));
        if (guideMode) {
            if (selectedCount > DEMO_RES_IDS.length
                    && AlbumGuideManager.getState() == 2) {

                AlbumGuideManager.setState(3);

                // Posted so the overlay is built after the current selection callback returns, not
                // inside it.
                binding.btnImport.post(() -> showGuideStep3());
            } else if (selectedCount <= DEMO_RES_IDS.length
                    && AlbumGuideManager.getState() == 3) {

                AlbumGuideManager.setState(2);

                // Clearing the marker lets showGuideStep2 redraw even if step 2 was shown before.
                guideStep = null;

                binding.btnImport.post(() -> showGuideStep2());
            }
        }
    }

    /**
     * Builds a new dialog on each call. Confirming continues to importFiles, so the duplicate
     * check still runs after the size warning.
     */
    private void showBigFileDialog() {
        bigFileDialog = new BigFileDialog(this, new BigFileDialog.CallBack() {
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
     * Rebuilds the dimmed overlay for a guide step; it needs a ConstraintLayout root because the
     * masks are placed with constraints. Step 2 (false) masks the toolbar and the demo grid and
     * leaves the gallery open for picking. Step 3 (true) dims the toolbar with a hole around the
     * import button and also masks the gallery.
     */
    private void showGuideOverlay(boolean highlightImport) {
        clearGuideViews();

        ViewGroup root = findRootViewGroup();
        if (!(root instanceof ConstraintLayout)) {
            return;
        }

        if (binding.rlToolbar != null) {
            if (highlightImport && binding.btnImport != null) {
                View hole = createHighlightView(binding.rlToolbar, binding.btnImport);
                root.addView(hole);
                guideViews.add(hole);
            } else {
                View mask = createBlockerView(binding.rlToolbar.getId());
                root.addView(mask);
                guideViews.add(mask);
            }
        }

        if (binding.rvDemo != null && binding.rvDemo.getVisibility() == View.VISIBLE) {
            View mask = createBlockerView(binding.rvDemo.getId());
            root.addView(mask);
            guideViews.add(mask);
        }

        if (highlightImport) {
            if (binding.rvGallery != null) {
                View mask = createBlockerView(binding.rvGallery.getId());
                root.addView(mask);
                guideViews.add(mask);
            }
        }

        int layoutId = highlightImport ? R.layout.view_media_guide_step3 : R.layout.view_media_guide_step2;
        // The guide layout covers the whole root but lets touches pass, so the masks and views
        // beneath decide what can be tapped.
        View guide = getLayoutInflater().inflate(layoutId, root, false);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        guide.setLayoutParams(lp);
        guide.setClickable(false);
        guide.setFocusable(false);
        guide.setOnTouchListener((v, event) -> ignoreTouch(v, event));
        root.addView(guide);
        guideViews.add(guide);

        // Brings the import button to the front of its parent so it stays on top in step 3.
        if (highlightImport) {
            if (binding.btnImport != null) {
                binding.btnImport.bringToFront();
            }
        }
    }

    // Lets touches pass through the guide overlay.
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Deleting dialog whose finish callback sets deleteFinished. The success dialog comes from
     * whichever side finishes second, this callback or the deletion thread.
     */
    private void showDeletingDialog() {
        loadingDialog = new LoadingDialog(this, getString(R.string.deleting), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                deleteFinished = true;
                if (deleteOriginals) {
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
     * Offers Overwrite (confirm), which copies everything with replacement, or Skip (cancel),
     * which copies with the clashing destinations left out. Skip does nothing when selectedCount
     * is not above the number of clashes. Both paths pass overwrite true, and demo items are
     * written under either choice.
     */
    private void showDuplicateDialog(Set<String> duplicatePaths) {
        commonDialog = new CommonDialog(this,
                getString(R.string.Duplicate_files),
                String.format(getString(R.string.duplicate_files), duplicatePaths.size()),
                getString(R.string.Skip),
                getString(R.string.Overwrite),
                new CommonDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        // 覆盖：全部导入
                        showImportingDialog();
                        new Thread(() -> copySelectedFiles(true, null)).start();
                    }

                    @Override
                    public void onCancel() {
                        // 跳过：排除重复路径后导入
                        if (selectedCount - duplicatePaths.size() > 0) {
                            showImportingDialog();
                            new Thread(() -> copySelectedFiles(true, duplicatePaths)).start();
                        }
                    }
                });

        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * Shows step 2 only in guide mode and only while the activity is not finishing. A state below
     * 2 is raised to 2, and a state above 2 stops it, so a later step is never rolled back from
     * here. The guideStep check makes repeat calls do nothing.
     */
    private void showGuideStep2() {
        if (isFinishing() || !guideMode) {
            return;
        }
        if (AlbumGuideManager.getState() < 2) {
            AlbumGuideManager.setState(2);
        }
        if (AlbumGuideManager.getState() != 2) {
            return;
        }
        if ("media_guide_step2".equals(guideStep)) {
            return;
        }

        dismissGuide();
        showGuideOverlay(false);
        guideStep = "media_guide_step2";
        AnalyticsUtils.trackMemberPageEvent("1030006", "相册引导-步骤2", "用户看到示例相册引导");
    }

    /**
     * Step 3 needs the state already at 3, which updateConfirmButton sets; this method never sets
     * the state itself.
     */
    private void showGuideStep3() {
        if (isFinishing() || !guideMode) {
            return;
        }
        if (AlbumGuideManager.getState() != 3) {
            return;
        }
        if ("media_guide_step3".equals(guideStep)) {
            return;
        }

        dismissGuide();
        showGuideOverlay(true);
        guideStep = "media_guide_step3";
        AnalyticsUtils.trackMemberPageEvent("1030007", "相册引导-步骤3", "用户看到示例相册引导");
    }

    /**
     * Last dialog after deleting; confirming closes the screen through finishAndRefresh.
     */
    private void showHideSuccessDialog() {
        hideSuccessDialog = new HideSuccessDialog(this, new HideSuccessDialog.CallBack() {
            @Override
            public void onConfirm() {
                finishAndRefresh();
            }
        }, getString(R.string.dialog_hide_success_album));
        if (!hideSuccessDialog.isShowing()) {
            hideSuccessDialog.show();
        }
    }

    /**
     * Lists the failed files. On close, the success dialog follows only if at least one selected
     * item was copied. Example: with 5 selected and 2 failed, the success dialog shows; with 2 of
     * 2 failed, nothing follows.
     */
    private void showImportErrorDialog(List<MediaFileItem> files) {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            importErrorDialog = new ImportMediaErrorDialog(this, files, new ImportMediaErrorDialog.CallBack() {
                @Override
                public void onClose() {
                    if (selectedItems.size() - files.size() > 0) {
                        showImportSuccessDialog();
                    }
                }
            });
            if (!importErrorDialog.isShowing()) {
                importErrorDialog.show();
            }
        }
    }

    /**
     * Resets both handshake flags before a new import so an earlier run cannot trigger the result
     * early. Then it shows the importing dialog, whose finish callback sets importConfirmed.
     */
    private void showImportingDialog() {
        importFinished = false;
        importConfirmed = false;
        loadingDialog = new LoadingDialog(this, getString(R.string.Importing), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                importConfirmed = true;
                if (importFinished) {
                    handleImportResult();
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Runs once both flags are set. failedItems is complete by then because the worker sets
     * importFinished only after its loop ends.
     */
    private void handleImportResult() {
        dismissLoadingDialog();
        if (failedItems.isEmpty()) {
            showImportSuccessDialog();
        } else {
            showImportErrorDialog(failedItems);
        }
    }

    /**
     * Guide mode skips the delete offer and finishes. Otherwise, confirming deletes each selected
     * source not in failedPaths on a worker thread, and cancelling keeps the originals and
     * finishes.
     */
    private void showImportSuccessDialog() {
        if (guideMode) {
            finishAndRefresh();
            return;
        }
        importSuccessDialog = new ImportSuccessDialog(this, new ImportSuccessDialog.CallBack() {
            @Override
            public void onConfirm() {
                showDeletingDialog();
                new Thread(() -> {
                    for (MediaFileItem i : selectedItems) {
                        if (failedPaths != null && failedPaths.contains(i.getAbsolutePath())) {
                            continue;
                        }
                        FileUtils.delete(new File(i.getAbsolutePath()));
                    }
                    // The deletion thread's side of the handshake, posted to the main thread.
                    runOnUiThread(() -> {
                        deleteOriginals = true;
                        if (deleteFinished) {
                            dismissLoadingDialog();
                            showHideSuccessDialog();
                        }
                    });
                }).start();
            }

            @Override
            public void onCancel() {
                finishAndRefresh();
            }
        });
        if (!importSuccessDialog.isShowing()) {
            importSuccessDialog.show();
        }
    }

    /**
     * Highlights the tab and refills the adapter from mediaList.
     */
    private void selectTab(int type) {
        updateTabs(type, binding.ctAll, binding.ctPic, binding.ctVideo);
        loadListForTab(type);
    }

    /**
     * Builds the three preselected demo items shown in the demo grid; prepareImport makes its own
     * copies for the actual import.
     */
    private void initDemoItems() {
        demoItems = new ArrayList<>();
        for (int i = 0; i < DEMO_RES_IDS.length; i++) {
            MediaFileItem item = new MediaFileItem();
            item.setDemo(true);
            item.setDemoResId(DEMO_RES_IDS[i]);
            item.setSelect(true);
            item.setName("guide_demo_" + (i + 1) + ".jpg");
            item.setAbsolutePath("demo://" + (i + 1));
            demoItems.add(item);
        }
    }

    /**
     * Filters mediaList into the adapter. Type 0 shows all items, 1 shows items whose type is not
     * 1, 2 shows items whose type is 1, and other values leave the adapter unchanged. The filtered
     * lists are reused and refilled on each call and hold the same item objects, so selection
     * flags stay shared with mediaList.
     */
    private void loadListForTab(int type) {
        if (mediaAdapter == null) {
            return;
        }
        // A null or empty list is passed to the adapter as it is, with nothing to filter.
        if (mediaList == null || mediaList.isEmpty()) {
            mediaAdapter.setNewData(mediaList);
            return;
        }
        switch (type) {
            case 0:
                mediaAdapter.setNewData(mediaList);
                break;
            case 1:
                if (pictureItems == null) {
                    pictureItems = new ArrayList<>();
                }
                pictureItems.clear();
                for (MediaFileItem item : mediaList) {
                    if (item.getType() != 1) {
                        pictureItems.add(item);
                    }
                }
                mediaAdapter.setNewData(pictureItems);
                break;
            case 2:
                if (videoItems == null) {
                    videoItems = new ArrayList<>();
                }
                videoItems.clear();
                for (MediaFileItem item : mediaList) {
                    if (item.getType() == 1) {
                        videoItems.add(item);
                    }
                }
                mediaAdapter.setNewData(videoItems);
                break;
            default:
                break;
        }
    }

    /**
     * Writes a drawable to outputPath as JPEG at quality 90, creating missing parent folders
     * first. It returns false when decoding yields no bitmap or anything throws, and the stream is
     * closed in every case.
     */
    private boolean saveDemoBitmap(int resId, String outputPath) {
        OutputStream os = null;
        try {
            File outFile = new File(outputPath);
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap == null) {
                return false;
            }
            os = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.flush();
            return true;
        } catch (Throwable e) {
            Log.e(className, "copyDemoResourceToFile error", e);
            return false;
        } finally {
            if (os != null) {
                try { os.close(); } catch (Throwable ignore) {}
            }
        }
    }

    /**
     * A translucent black view sized 0×0 and constrained to all four edges of the target id, so
     * ConstraintLayout stretches it over exactly that view. Because it is clickable, it takes the
     * touches meant for what lies under it.
     */
    private View createBlockerView(int belowViewId) {
        View mask = new View(this);
        mask.setBackgroundColor(0xB3000000);
        mask.setClickable(true);
        mask.setFocusable(true);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                0,
                0
        );
        params.startToStart = belowViewId;
        params.endToEnd = belowViewId;
        params.topToTop = belowViewId;
        params.bottomToBottom = belowViewId;
        mask.setLayoutParams(params);
        return mask;
    }

    /**
     * Dims the toolbar area and cuts a rounded hole around the button, with 2 dp padding, a 5 dp
     * radius and a white outline.
     */
    private View createHighlightView(View toolbar, View btn) {
        float density = getResources().getDisplayMetrics().density;
        float padding = 2f * density;
        float radius = 5f * density;
        View hole = new View(this) {
            private final RectF r = new RectF();
            private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                strokePaint.setColor(0xFFFFFFFF);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(padding);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Drawing into an offscreen layer makes CLEAR erase only within the dim fill,
                // leaving a transparent hole. The software layer type set below makes this view
                // render on a software canvas.
                int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                canvas.drawColor(0xB3000000);

                int[] rootLoc = new int[2];
                int[] viewLoc = new int[2];
                getLocationOnScreen(rootLoc);
                btn.getLocationOnScreen(viewLoc);
                // Screen positions are subtracted to get the button's offset inside this view.
                // Example at density 3: padding is 6 px; with the button at screen x 900, this
                // view at x 0 and a width of 200, left is 894 and right is 1106.
                float left = viewLoc[0] - rootLoc[0] - padding;
                float top = viewLoc[1] - rootLoc[1] - padding;
                float right = left + btn.getWidth() + padding * 2f;
                float bottom = top + btn.getHeight() + padding * 2f;
                r.set(left, top, right, bottom);
                canvas.drawRoundRect(r, radius, radius, holePaint);
                canvas.restoreToCount(save);

                // The outline is drawn after restoring, so it is not cleared along with the hole.
                canvas.drawRoundRect(r, radius, radius, strokePaint);
            }
        };
        hole.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        hole.setClickable(false);
        hole.setFocusable(false);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                0,
                0
        );
        params.startToStart = toolbar.getId();
        params.endToEnd = toolbar.getId();
        params.topToTop = toolbar.getId();
        params.bottomToBottom = toolbar.getId();
        hole.setLayoutParams(params);
        return hole;
    }

    /**
     * Removes any guide controller, removes every root child whose class is the guide library's
     * GuideLayout, and clears guideStep. The loop runs from the last child down so removals do not
     * shift children still to be checked.
     */
    private void dismissGuide() {
        if (guideController != null) {
            try {
                guideController.remove();
            } catch (Exception e) {
                // ignore
            }
            guideController = null;
        }
        guideStep = null;
        ViewGroup root = findRootViewGroup();
        
        if (root != null) {
            for (int i = root.getChildCount() - 1; i >= 0; i--) {
                View child = root.getChildAt(i);
                if (child != null && "com.app.hubert.guide.core.GuideLayout".equals(child.getClass().getName())) {
                    root.removeViewAt(i);
                }
            }
        }
        
    }

    /**
     * Dismisses whichever loading dialog, importing or deleting, was created last.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Copies every selected item into saveDirectory on a worker thread. Demo items are written
     * from their drawables and never skipped. Other items are skipped when their destination is in
     * duplicatePaths; otherwise they are copied with replacement when overwrite is true and
     * plainly when it is false. Each failure is recorded in both failedItems and failedPaths.
     */
    private void copySelectedFiles(boolean overwrite, Set<String> duplicatePaths) {
        failedItems = new ArrayList<>();
        failedPaths = new HashSet<>();
        for (MediaFileItem item : selectedItems) {
            if (item.isDemo()) {
                String destination = saveDirectory + item.getName();
                boolean ok = saveDemoBitmap(item.getDemoResId(), destination);
                if (!ok) {
                    failedItems.add(item);
                    failedPaths.add(item.getAbsolutePath());
                }
                continue;
            }
            String destination = saveDirectory + item.getName();
            // 跳过重复文件
            if (duplicatePaths != null && duplicatePaths.contains(destination)) {
                continue;
            }
            boolean isSuccess = overwrite
                    ? FileUtils.copyFileReplace(
                    new File(item.getAbsolutePath()),
                    new File(destination))
                    : FileUtils.copyFile(item.getAbsolutePath(),
                    destination);
            if (!isSuccess) {
                failedItems.add(item);
                failedPaths.add(item.getAbsolutePath());
            }
        }
        // Copying and the loading dialog's finish form a handshake. Whichever of importFinished
        // and importConfirmed is set second calls handleImportResult. Copying runs on its own
        // thread, so its side is posted to the main thread.
        runOnUiThread(() -> {
            importFinished = true;
            if (importConfirmed) {
                handleImportResult();
            }
        });
    }

    /**
     * Shows the spinner and asks the view model for media of enterType; the results arrive through
     * observeMediaList.
     */
    private void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
        viewModel.loadMedia(enterType);
    }

    /**
     * Counts the entries in saveDirectory for the 20-file limit; an empty path or a null listing
     * counts as 0.
     */
    private int countExistingFiles() {
        if (TextUtils.isEmpty(saveDirectory)) {
            return 0;
        }
        File[] files = FileUtils.listFiles(saveDirectory);
        return files != null ? files.length : 0;
    }

    @Override
    protected ActivityMediaSelectorBinding createBinding() {
        return ActivityMediaSelectorBinding.inflate(getLayoutInflater());
    }

    /**
     * Reads the intent extras, picks the target folder, sets up both grids and registers for
     * events. The order matters. selectTab runs before any data, so it only sets tab state. The
     * observer is attached before loading starts. In guide mode selectedCount starts at 3, so the
     * button stays disabled until a real item is chosen.
     */
    @Override
    protected void initView() {
        // An int extra reads back as a boxed Integer, so the non-null check only confirms the key
        // was sent; otherwise enterType stays 0.
        if (getIntent() != null && getIntent().getSerializableExtra(EXTRA_ENTER_TYPE) != null) {
            enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, 1);
        }
        if (getIntent() != null) {
            guideMode = getIntent().getBooleanExtra(EXTRA_GUIDE_MODE, false);
        }
        if (enterType == 2) {
            binding.barTitleTv.setText(StringUtils.getString(R.string.Select_Video));
            saveDirectory = VideoFragment.mediaPath;
        } else {
            saveDirectory = AlbumFragment.storageDir;
        }

        setClickListeners(this, binding.icoBack, binding.btnImport,
                binding.ctAll, binding.ctPic, binding.ctVideo);
        binding.rvGallery.setLayoutManager(new GridLayoutManager(this, spanCount));
        int s = DensityUtil.dp2px(getContext(), 8);
        binding.rvGallery.addItemDecoration(new GridItemDecoration(spanCount, s, s));
        if (guideMode) {
            binding.rvDemo.setVisibility(View.VISIBLE);
            binding.rvDemo.setLayoutManager(new GridLayoutManager(this, spanCount));
            binding.rvDemo.addItemDecoration(new GridItemDecoration(spanCount, s, s));
            demoAdapter = new MediaAdapter(this);
            binding.rvDemo.setAdapter(demoAdapter);
            initDemoItems();
            demoAdapter.setNewData(demoItems);
            selectedCount = DEMO_RES_IDS.length;
        } else {
            binding.rvDemo.setVisibility(View.GONE);
        }
        updateConfirmButton(selectedCount);
        selectTab(enterType);
        observeMediaList();
        showLoading();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        // 设置状态栏透明
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fullScreen(false)
                .init();
    }

    @Override
    protected Class<MediaQueryViewModel> getViewModelClass() {
        return MediaQueryViewModel.class;
    }

    /**
     * On return from preview with request code 70001, takes mediaList and the shown items from
     * MediaDataHolder and the count from select_count. With no adapter or no preview list, the
     * count is left as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 70001 && data != null) {
            mediaList = MediaDataHolder.getInstance().getAllItems();
            ArrayList<MediaFileItem> selectList = MediaDataHolder.getInstance().getPreviewItems();
            if (mediaAdapter == null || selectList == null) {
                return;
            }
            mediaAdapter.setNewData(selectList);
            selectedCount = data.getIntExtra("select_count", 0);
            updateConfirmButton(selectedCount);
        }
    }

    /**
     * In guide mode, back does nothing while AlbumGuideManager still asks for the guide.
     */
    @Override
    public void onBackPressed() {
        if (guideMode && AlbumGuideManager.shouldShowGuide(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_import:
                // Import needs at least one real item: the threshold is 3 in guide mode, where
                // demo items are counted, and 0 otherwise.
                int realCount = guideMode ? DEMO_RES_IDS.length : 0;
                if (selectedCount > realCount) {
                    prepareImport();
                }
                break;
            case R.id.ico_back:
                // The back icon is ignored in guide mode.
                if (guideMode) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.ct_all:
                selectTab(0);
                break;
            case R.id.ct_pic:
                selectTab(1);
                break;
            case R.id.ct_video:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters from EventBus and clears the holder filled in onPictureClicked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaDataHolder.getInstance().clear();

    }

    /**
     * Finishes this screen when a FinishMediaSelectEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportMedias(FinishMediaSelectEvent event) {
        finish();
    }

    /**
     * Called by the adapter after an item's flag changes. For a free user, a new pick is undone
     * with a toast once selectedCount reaches 20 minus the files already saved. Example: with 15
     * saved, the limit is 5, so a sixth pick is reverted.
     */
    @Override
    public void onSelectChanged(MediaFileItem item) {
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(item.getAbsolutePath())) {
            return;
        }
        // 非Vip
        if (!guideMode && UserUtils.getVipStatus() != 1 && item.isSelect()) {
            int existingCount = countExistingFiles();
            int limit = 20 - existingCount;
            if (selectedCount >= limit) {
                ToastHelper.showShort(getString(R.string.import_reach_limit, limit));
                item.setSelect(false);
                if (mediaAdapter != null) {
                    mediaAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Guide mode is all or nothing: picking one item fills the selection to ten in list order,
        // and clearing one clears every real item. The count is then recomputed from mediaList,
        // and the three demo items are added. Example: 1 pick in a list of 30 gives 10 selected
        // and selectedCount 13.
        if (guideMode) {
            if (item.isSelect()) {
                item.setSelect(true);

                int realCount = 0;
                for (MediaFileItem i : mediaList) {
                    if (i.isSelect())
                        realCount++;
                }

                for (MediaFileItem i : mediaList) {
                    if (realCount >= 10)
                        break;
                    if (i.isSelect())
                        continue;
                    i.setSelect(true);
                    realCount++;
                }
            } else {
                for (MediaFileItem i : mediaList) {
                    i.setSelect(false);
                }
            }

            int realCount = 0;
            for (MediaFileItem i : mediaList) {
                if (i.isSelect()) {
                    realCount++;
                }
            }
            selectedCount = DEMO_RES_IDS.length + realCount;
            if (mediaAdapter != null) {
                mediaAdapter.notifyDataSetChanged();
            }
            updateConfirmButton(selectedCount);
            return;
        }

        // Copies the flag onto the mediaList entry with the same path, since the adapter may hold
        // separate objects, such as the preview list restored in onActivityResult; the count then
        // moves by one.
        for (MediaFileItem i : mediaList) {
            if (item.getAbsolutePath().equals(i.getAbsolutePath())) {
                i.setSelect(item.isSelect());
                break;
            }
        }
        if (item.isSelect())
            selectedCount = selectedCount + 1;
        else
            selectedCount = selectedCount - 1;
        updateConfirmButton(selectedCount);
    }


    /**
     * In guide mode a tap toggles selection instead of opening preview. Otherwise both lists go to
     * MediaDataHolder, and the preview opens at the tapped position with the current count; its
     * result comes back through onActivityResult.
     */
    @Override
    public void onPictureClicked(int position, MediaFileItem item) {
        if (mediaAdapter == null) {
            return;
        }
        if (guideMode) {
            mediaAdapter.toggleSelect(item, position);
            return;
        }
        ArrayList<MediaFileItem> previewItems = (ArrayList<MediaFileItem>) mediaList;
        ArrayList<MediaFileItem> items = (ArrayList<MediaFileItem>) mediaAdapter.getData();
        MediaDataHolder mediaDataHolder = MediaDataHolder.getInstance();
        mediaDataHolder.setData(previewItems, items);
        
        MediaPreviewActivity.launch(this, previewItems, items, position, selectedCount);
    }

}

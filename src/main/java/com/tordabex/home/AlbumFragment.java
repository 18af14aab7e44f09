/*
 * Shows a four-column grid of the files in a storage directory, with an add tile first, and runs
 * an onboarding guide that highlights the import icon (state 1) and the first file tile (state 4).
 * Click handlers check a config flag, VIP status and a 20-file cap for non-VIP users, then open
 * the selector, viewer or VIP screens. Both storage-permission request paths refresh the
 * permission tip on full grant and call checkGuideAfterPermission, which can move the guide from
 * state 1 to 2. Lifecycle callbacks and EventBus events reload the grid and rerun checkGuide, and
 * pausing or hiding removes any guide overlay. Guide progress lives in AlbumGuideManager, while
 * guideController, currentGuideStep and pendingGuideTask track the overlay that is shown or
 * scheduled.
 */
package com.tordabex.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.databinding.FragmentAlbumBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.AlbumAdapter;
import com.tordabex.home.album.AlbumGuideManager;
import com.tordabex.home.bean.HomeItemBean;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.dialog.PermissionDialog;
import com.tordabex.home.event.FillOrderEvent;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.event.PermissionsStateEvent;
import com.tordabex.home.event.TabSwitchEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.home.viewmodel.MainViewModel;
import com.tordabex.utils.ToastHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PermissionDialog.CallBack so that onConfirm can start its own storage permission
 * request when the dialog is confirmed.
 */
public class AlbumFragment extends NewBaseVmFragment<FragmentAlbumBinding, MainViewModel>
        implements PermissionDialog.CallBack {

    // ===============================
    // 基础参数
    // ===============================
    private final int spanCount = 4;
    /**
     * Static, so every instance shares it; initView sets it from PathConst.photoDir before the
     * first loadAlbumItems, and until then it holds the empty string.
     */
    public static String storageDir = "";

    /**
     * Created once in loadAlbumItems; the click listener and layout manager are attached only on
     * that first creation, and later loads only replace its data.
     */
    private AlbumAdapter adapter;

    // ===============================
    // 引导相关
    // ===============================
    private Controller guideController;
    /**
     * Label of the overlay now shown; together with guideController it stops the same step from
     * being built twice, and dismissGuide resets it to null.
     */
    private String currentGuideStep;
    /**
     * Mirrors onHiddenChanged and is read by canShowGuide; it starts true so the first resume can
     * show the guide before any hidden change arrives.
     */
    private boolean visible = true;
    /**
     * Set when the import icon is tapped in guide state 1 without storage permission; checkGuide
     * and checkGuideAfterPermission clear it so the guide continues at most once after a grant.
     */
    private boolean pendingGuide = false;
    /**
     * The step-1 Runnable posted on importIcon, kept so that cancelPendingGuideTask can remove it
     * from that same view's queue.
     */
    private Runnable pendingGuideTask;


    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    /**
     * In guide state 1 the grid is made INVISIBLE (it keeps its layout space) and the permission
     * tip is hidden, so only the import and camera controls stay on screen. In any other state the
     * grid returns and refreshPermissionView decides the tip from the current permission.
     */
    private void updateEmptyState() {
        if (binding == null) return;

        boolean showGuide = getContext() != null
                && !AlbumGuideManager.isGuideCompleted(getContext())
                && AlbumGuideManager.getState() == 1;

        if (showGuide) {
            binding.albumList.setVisibility(View.INVISIBLE);
            if (binding.tipText != null) binding.tipText.setVisibility(View.VISIBLE);
            if (binding.cameraEntranceIcon != null) binding.cameraEntranceIcon.setVisibility(View.VISIBLE);
            if (binding.permissionTipLayout != null) binding.permissionTipLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.albumList.setVisibility(View.VISIBLE);
            if (binding.tipText != null) binding.tipText.setVisibility(View.VISIBLE);
            if (binding.cameraEntranceIcon != null) binding.cameraEntranceIcon.setVisibility(View.VISIBLE);
            refreshPermissionView();
        }
    }

    /**
     * Callbacks are removed from importIcon because that is the only view the task is posted on;
     * exceptions are ignored and the field is always nulled, so a stale task is never cancelled
     * twice or reused.
     */
    private void cancelPendingGuideTask() {
        if (pendingGuideTask != null) {
            try {
                if (binding != null && binding.importIcon != null) {
                    binding.importIcon.removeCallbacks(pendingGuideTask);
                }
            } catch (Exception ignored) { }
            pendingGuideTask = null;
        }
    }

    /**
     * Counts every entry that FileUtils.listFiles returns for storageDir, including guide_demo_
     * files, and treats a null listing as 0. With 19 files it returns true; at 20 it shows a
     * toast, opens the VIP center and returns false.
     */
    private boolean checkImportLimit() {
        File[] files = FileUtils.listFiles(storageDir);
        int fileCount = files != null ? files.length : 0;
        if (fileCount >= 20) {
            ToastHelper.showResource(R.string.import_limit_reached);
            VipCenterActivity.start4(getContext());
            return false;
        }
        return true;
    }

    /**
     * When the config's funcGuideJump is 1, a non-VIP user goes straight to the VIP center.
     * Otherwise the selector opens when storage permission is held, and permission is requested
     * when it is not.
     */
    private void launchImport() {

        if (AppConfig.getConfig() != null && AppConfig.getConfig().getFuncGuideJump() == 1){
            if (UserUtils.getVipStatus() != 1){
                VipCenterActivity.start4(getContext());
                return;
            }
        }

        if (hasStoragePermission()) {
            MediaSelectorActivity.start(getContext(),1);
        } else {
            requestStoragePermission();
        }
    }


    // ===============================
    // 引导 — 销毁所有旧 GuideLayout
    // ===============================
    private void dismissGuide() {
        // The scheduled task is cancelled first so that a pending step-1 Runnable cannot rebuild
        // an overlay after this teardown.
        cancelPendingGuideTask();
        // 释放 controller
        if (guideController != null) {
            try {
                // Failures of the library's remove are swallowed, and the controller is dropped
                // either way so the next show builds a new one.
                guideController.remove();
            } catch (Exception ignored) {}
            guideController = null;
        }

        currentGuideStep = null;

        // Overlays are anchored to getGuideParent, which may be the parent fragment's view or this
        // root, so both are swept for leftover GuideLayout children.
        removeGuideLayouts(getRootGroup());
        removeGuideLayouts(getGuideParent());
    }

    /**
     * Walks the children from the end so that removeViewAt does not shift the indexes still to be
     * visited. It matches on the exact class name string, so subclasses of GuideLayout are left in
     * place.
     */
    private void removeGuideLayouts(ViewGroup group) {
        if (group == null) return;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            android.view.View child = group.getChildAt(i);
            if (child == null) continue;
            if ("com.app.hubert.guide.core.GuideLayout".equals(child.getClass().getName())) {
                group.removeViewAt(i);
            }
        }
    }

    // ===============================
    // 引导 — 获取挂载容器
    // ===============================
    private ViewGroup getGuideParent() {
        // Prefers the parent fragment's root view so the overlay can cover more than this
        // fragment. It falls back to this fragment's own root, which is null when the binding is
        // gone.
        try {
            Fragment parent = getParentFragment();
            if (parent != null && parent.getView() instanceof ViewGroup) {
                return (ViewGroup) parent.getView();
            }
        } catch (Exception ignored) { }

        return getRootGroup();
    }

    /**
     * Returns null when the binding is null or its root is not a ViewGroup; removeGuideLayouts and
     * showGuideStep1/4 handle that null by doing nothing.
     */
    private ViewGroup getRootGroup() {
        if (binding == null) return null;
        View root = binding.getRoot();
        return (root instanceof ViewGroup) ? (ViewGroup) root : null;
    }

    // ===============================
    // 页面点击事件
    // ===============================
    private void bindClickListeners() {

        // 照相
        binding.cameraEntranceIcon.setOnClickListener(v -> {
            TakePictureActivity.startActivity(getContext());
        });

        // 导入
        binding.importIcon.setOnClickListener(v -> {

            // The analytics event is sent before any check, so it counts every tap, including taps
            // that end in the VIP center.
            String events = "102003";
            String cnPageName = "用户点击导入图片";
            String remark = "用户点击导入图片";
            AnalyticsUtils.trackMemberStateEvent(events, cnPageName, remark);

            // This is the same config and VIP check as launchImport, done early so that a non-VIP
            // user never enters the guide branch while the flag is on.
            if (AppConfig.getConfig() != null && AppConfig.getConfig().getFuncGuideJump() == 1){
                if (UserUtils.getVipStatus() != 1){
                    VipCenterActivity.start4(getContext());
                    return;
                }
            }

            // 引导流程未完成 → 导入流程
            if (!AlbumGuideManager.isGuideCompleted(getContext())
                    && AlbumGuideManager.getState() == 1) {

                // With permission, the overlay is removed and the state is set to 2 before the
                // guide selector opens, so returning to this fragment does not show step 1 again.
                // Without permission, pendingGuide records the tap so that a later grant continues
                // straight to the selector.
                if (hasStoragePermission()) {
                    dismissGuide();
                    AlbumGuideManager.setState(2);
                    MediaSelectorActivity.startForGuide(getContext());
                } else {
                    pendingGuide = true;
                    requestStoragePermission();
                }
                // Returning here keeps a guide-time import free of the 20-file cap.
                return;
            }

            // Non-VIP users must pass the 20-file cap first; VIP users skip it, but launchImport
            // still applies the config check.
            if (UserUtils.getVipStatus() != 1){
                if (checkImportLimit()) {
                    launchImport();
                }
            }else {
                launchImport();
            }
        });
    }

    // ===============================
    // 加载相册 GridView
    // ===============================
    private void loadAlbumItems() {

        // Read once per load and used only to choose the tip's visibility when the directory is
        // empty.
        boolean isVip = UserUtils.getVipStatus() == 1;

        if (adapter == null) {
            adapter = new AlbumAdapter();
            // Taps are routed in this order: tutorial items, the add tile, demo items, the guide's
            // step-4 tap, the VIP check, and finally the file viewer.
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                HomeItemBean homeItemBean = adapter.getItem(position);
                if (homeItemBean.isTutorial()) {
                    String title = getString(R.string.user_guide);
                    // A tutorial item whose description equals the localized user-guide title
                    // opens the config's tutorial URL in a web page, and returns quietly if the
                    // config or URL is missing. Any other tutorial item opens the VIP center.
                    if (homeItemBean.getDesc().equals(title)) {
                        if (AppConfig.getConfig() == null) return;
                        String url = AppConfig.getConfig().getAlbumTutorialUrl();
                        if (url == null || url.isEmpty()) return;
                        WebActivity.start(getActivity(), title, url);
                        return;
                    }
                    VipCenterActivity.start4(getContext());
                    return;
                }

                // The add tile follows the same analytics, cap and launch path as the import icon,
                // but it has no guide-state branch.
                if (homeItemBean.isAdd()) {
                    String events = "102003";
                    String cnPageName = "用户点击导入图片";
                    String remark = "用户点击导入图片";
                    AnalyticsUtils.trackMemberStateEvent(events, cnPageName, remark);
                    if (UserUtils.getVipStatus() != 1){
                        if (checkImportLimit()) {
                            launchImport();
                        }
                    }else {
                        launchImport();
                    }
                    return;
                }

                if (homeItemBean.isDemo()) {
                    VipCenterActivity.start4(getContext());
                    return;
                }

                // 步骤 4 点击 index==1
                if (!AlbumGuideManager.isGuideCompleted(getContext()) &&
                        AlbumGuideManager.getState() == 4 &&
                        position == 1) {
                    // Tapping position 1, the first tile after the add tile, while the guide is in
                    // state 4 removes the overlay and marks the guide completed. A non-VIP user
                    // then goes to the VIP center, and a VIP user falls through to the viewer.
                    dismissGuide();
                    AlbumGuideManager.markGuideCompleted(getContext());
                    if (UserUtils.getVipStatus() != 1) {
                        VipCenterActivity.start4(getContext());
                        return;
                    }
                }

                if (UserUtils.getVipStatus() != 1) {
                    VipCenterActivity.start4(getContext());
                    return;
                }
                // Collects only real file items and maps the tapped adapter position to an index
                // in that list. For example, with data [add, A, B] and position 2: A gets
                // realIndex 0 and B gets 1, so targetIndex is 1. If the tapped position is not a
                // file, targetIndex stays 0.
                ArrayList<File> filesForViewer = new ArrayList<>();
                int targetIndex = 0;
                int realIndex = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    HomeItemBean item = adapter.getItem(i);
                    if (item == null || item.isTutorial() || item.isAdd() || item.isDemo() || item.getFile() == null) {
                        continue;
                    }
                    filesForViewer.add(item.getFile());
                    if (i == position) targetIndex = realIndex;
                    realIndex++;
                }
                MediaOperateActivity.launch(
                        getContext(),
                        filesForViewer,
                        targetIndex);
            });

            // Set only on first creation, using the four columns from spanCount.
            binding.albumList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.albumList.setAdapter(adapter);
        }

        // The list is cleared and rebuilt on every load; the single notifyDataSetChanged at the
        // end redraws the whole grid, including the add tile that is always re-added first.
        adapter.getData().clear();

        // 第一项永远是 +
        adapter.addData(new HomeItemBean(R.drawable.icon_add, false, true, getString(R.string.tap_to_import_photos)));

        File[] files = FileUtils.listFiles(storageDir);

        if (files != null && files.length > 0) {
            binding.tipText.setVisibility(View.GONE);
            // 按最后修改时间倒序（最新的排在最前）
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            // 拆分：普通文件 vs 示例文件（guide_demo_ 开头）
            List<File> normalFiles = new ArrayList<>();
            List<File> demoFiles = new ArrayList<>();
            for (File file : files) {
                if (file.getName().startsWith("guide_demo_")) {
                    demoFiles.add(file);
                } else {
                    normalFiles.add(file);
                }
            }

            // 先添加普通文件（按修改时间倒序）
            for (File file : normalFiles) {
                adapter.addData(new HomeItemBean(file));
            }
            // 再添加示例文件（排在普通文件之后）
            for (File file : demoFiles) {
                adapter.addData(new HomeItemBean(file));
            }
        } else if (isVip) {
            binding.tipText.setVisibility(View.VISIBLE);
        } else {
            binding.tipText.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 设置权限提示按钮的点击事件
     */
    private void setupPermissionButton() {
        // 初始化权限提示状态
        refreshPermissionView();

        binding.permissionTipLayout.setOnClickListener(this::onPermissionButtonClick);
    }

    /**
     * 判断是否允许显示引导弹框
     */
    private boolean canShowGuide() {
        // All five must hold: attached, view created, not hidden, resumed, and not hidden
        // according to onHiddenChanged. checkGuide and the step-1 Runnable both depend on this
        // check.
        return isAdded()
                && getView() != null
                && !this.isHidden()
                && isResumed()
                && visible;
    }

    /**
     * 权限提示按钮点击：申请存储权限
     */
    private void onPermissionButtonClick(View v) {
        requestStoragePermission2();
    }

    private void requestStoragePermission2() {

        // On Android 13 (TIRAMISU) and above the request is MANAGE_EXTERNAL_STORAGE alone; below
        // it, READ and WRITE external storage are requested.
        String[] permissions = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
            };
        }

        Log.e("权限", "requestStoragePermission: 1" );
        // The flag is set before the system permission UI opens, and again before the settings
        // redirect below.
        AssistantApp.setSkipCalculatorOnce();
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> allGranted, boolean all) {
                        // Only a full grant refreshes the tip and continues the guide; a partial
                        // grant leaves both unchanged.
                        if (all) {
                            refreshPermissionView();
                            Log.e("权限", "requestStoragePermission: 2" );
                            checkGuideAfterPermission();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedList, boolean never) {
                        // A permanent denial ("never") sends the user to the app's permission
                        // settings; an ordinary denial only shows a toast.
                        Log.e("权限", "requestStoragePermission: 3" );
                        // 权限被拒绝 → 打开系统权限设置页
                        if (never) {
                            // ⚠️ 重定向到系统权限页前，先阻止隐身+锁屏
                            AssistantApp.setSkipCalculatorOnce();
                            XXPermissions.startPermissionActivity(requireContext(), deniedList);
                        } else {
                            // 普通拒绝，提示 Toast
                            ToastHelper.showResource(R.string.permission_denied_toast);
                        }
                    }
                });
    }

    // ===============================
    // 引导 — Step1（导入）
    // ===============================
    private void scheduleGuideStep1() {
        // Any earlier step-1 task is cancelled so that at most one is queued on importIcon at a
        // time.
        cancelPendingGuideTask();
        if (binding == null || binding.importIcon == null) return;

        pendingGuideTask = new Runnable() {
            // Counts the retries of this Runnable instance. The check attempts++ < 20 allows 20
            // reposts at 50 ms each, about one second; on the 21st failed check it gives up and
            // leaves pendingGuideTask null.
            int attempts = 0;

            @Override
            public void run() {
                // Cleared on entry so that a finished run leaves nothing to cancel; it is set
                // again only when the task reposts itself.
                pendingGuideTask = null;

                // Fragment 不在前台，不弹引导
                if (!canShowGuide()) return;

                // The context, completion and state checks are repeated because any of them can
                // change between posting and running.
                if (getContext() == null) return;
                if (AlbumGuideManager.isGuideCompleted(getContext())) return;
                if (AlbumGuideManager.getState() != 1) return;
                if (binding == null || binding.importIcon == null) return;

                View target = binding.importIcon;

                boolean ready = target.isAttachedToWindow()
                        && target.getWidth() > 0
                        && target.getHeight() > 0
                        && target.getVisibility() == View.VISIBLE;

                if (!ready) {
                    if (attempts++ < 20) {
                        pendingGuideTask = this;
                        target.postDelayed(this, 50);
                    }
                    return;
                }

                // showGuideStep1 checks the size again; if that fails, it calls
                // scheduleGuideStep1, which starts a new Runnable with a fresh attempt count.
                showGuideStep1();

            }
        };

        binding.importIcon.post(pendingGuideTask);
    }

    private void showGuideStep1() {

        // 页面已销毁或已弹窗，不再重复创建
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Returns early when the step-1 overlay is already live, so repeated checkGuide calls do
        // not stack overlays.
        if ("album_guide_step1".equals(currentGuideStep) && guideController != null) return;

        if (binding == null || binding.importIcon == null) return;

        if (binding.importIcon.getWidth() == 0
                || binding.importIcon.getHeight() == 0
                || !binding.importIcon.isAttachedToWindow()) {
            // 尚未布局完成，稍后重试
            scheduleGuideStep1();
            return;
        }

        // Removes any previous overlay, and cancels any pending task, before the new one is built.
        dismissGuide();

        ViewGroup parent = getGuideParent();
        if (parent == null) {
            return;
        }

        // Draws a white 4-pixel rounded outline of radius 20 around the highlight. A tap on the
        // highlight is forwarded as a click on importIcon, so it takes the same guide path as a
        // direct tap.
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4f);
                        paint.setAntiAlias(true);
                        canvas.drawRoundRect(rectF, 20, 20, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.importIcon.performClick();
                    }
                })
                .build();

        // 创建 GuidePage
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false) // false: 不允许触碰 GuidePage 的非 target 区域。
                .addHighLightWithOptions(binding.importIcon,
                        HighLight.Shape.ROUND_RECTANGLE,
                        0,
                        10,
                        options
                )
                .setLayoutRes(R.layout.view_album_guide_step1);

        // alwaysShow(true) leaves the decision to show to AlbumGuideManager's state as checked
        // here. The overlay is anchored to the parent from getGuideParent.
        guideController = NewbieGuide.with(this)
                .setLabel("album_guide_step1")
                .anchor(parent)
                .alwaysShow(true)
                .addGuidePage(page)
                .show();

        // Set after show() so that the early-return check at the top recognises the live overlay.
        currentGuideStep = "album_guide_step1";

        // 埋点
        String events = "1030005";
        String cnPageName = "相册引导-步骤1";
        String remark = "用户看到示例相册引导";
        AnalyticsUtils.trackMemberPageEvent(events, cnPageName, remark);
    }

    // ===============================
    // 引导 — Step4
    // ===============================
    private void showGuideStep4() {

        // Returns early when the activity is gone or finishing, so no overlay is built on a
        // closing screen.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (binding.albumList == null) return;

        if ("album_guide_step4".equals(currentGuideStep) && guideController != null) return;

        // Reposts itself until a file tile exists at position 1 and its view holder is laid out.
        // Unlike step 1, this retry has no attempt limit.
        if (adapter == null || adapter.getData().size() <= 1) {
            binding.albumList.post(this::showGuideStep4);
            return;
        }

        RecyclerView.ViewHolder holder =
                binding.albumList.findViewHolderForAdapterPosition(1);

        if (holder == null) {
            binding.albumList.post(this::showGuideStep4);
            return;
        }

        // Hides the tip so that it does not show through the overlay around the highlighted tile.
        binding.tipText.setVisibility(View.GONE);

        dismissGuide();

        ViewGroup parent = getGuideParent();
        if (parent == null) {
            return;
        }

        // 创建 HighlightOptions
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4f);
                        paint.setAntiAlias(true);
                        canvas.drawRoundRect(rectF, 20, 20, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder is looked up again at tap time rather than captured, because
                        // RecyclerView may have rebound position 1 to another view in the
                        // meantime.
                        RecyclerView.ViewHolder holder = binding.albumList.findViewHolderForAdapterPosition(1);
                        if (holder != null) {
                            holder.itemView.performClick();
                        }
                    }
                })
                .build();

        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false) // false: 不允许触碰 GuidePage 的非 target 区域。
                .addHighLightWithOptions(holder.itemView,
                        HighLight.Shape.ROUND_RECTANGLE,
                        0,
                        10,
                        options
                )
                .setLayoutRes(R.layout.view_album_guide_step4);

        guideController = NewbieGuide.with(this)
                .setLabel("album_guide_step4")
                .anchor(parent)
                .alwaysShow(true)
                .addGuidePage(page)
                .show();

        currentGuideStep = "album_guide_step4";

        // 埋点
        String events = "1030008";
        String cnPageName = "相册引导-步骤4";
        String remark = "用户看到示例相册引导";
        AnalyticsUtils.trackMemberPageEvent(events, cnPageName, remark);
    }

    // ===============================
    // 权限弹框 → 授权后执行
    // ===============================
    private void checkGuideAfterPermission() {
        // Clears pendingGuide first, then continues the guide only when it is incomplete, still in
        // state 1 and permission is now held. It makes the same move to state 2 and the guide
        // selector as the import icon's permitted branch.
        if (getContext() == null) return;

        pendingGuide = false;

        if (AlbumGuideManager.isGuideCompleted(getContext())) {
            return;
        }

        if (AlbumGuideManager.getState() != 1) {
            return;
        }

        if (!hasStoragePermission()) {
            return;
        }

        dismissGuide();
        AlbumGuideManager.setState(2);
        MediaSelectorActivity.startForGuide(getContext());
    }

    /**
     * 刷新权限提示按钮的显示状态
     */
    private void refreshPermissionView() {
        // The tip is shown exactly when storage permission is missing; refreshPermissionView is
        // called after grants, on PermissionsStateEvent and from updateEmptyState.
        Log.d("AlbumFragment","Storage permission granted" + hasStoragePermission());
        if (hasStoragePermission()) {
            // 已授权 → 隐藏提示按钮
            binding.permissionTipLayout.setVisibility(View.GONE);
        } else {
            // 未授权 → 显示提示按钮
            binding.permissionTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfirm(String... permissions) {
        // Ignores the permissions passed in and requests the same set as
        // requestStoragePermission2. Unlike that path, an ordinary denial here shows no toast.
        super.onConfirm(permissions);
        String[] permissions1 = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions1 = new String[]{
                    android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
            };
        }

        AssistantApp.setSkipCalculatorOnce();
        XXPermissions.with(getContext())
                .permission(permissions1)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> allGranted, boolean all) {
                        if (all) {
                            refreshPermissionView();
                            checkGuideAfterPermission();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedList, boolean never) {
                        // 权限被拒绝 → 打开系统权限设置页
                        if (never) {
                            // ⚠️ 重定向到系统权限页前，先阻止隐身+锁屏
                            AssistantApp.setSkipCalculatorOnce();
                            XXPermissions.startPermissionActivity(getContext(), deniedList);
                        }
                    }
                });
    }

    // ===============================
    // Fragment 生命周期
    // ===============================
    @Override
    public void onHiddenChanged(boolean hidden) {
        // visible is updated before checkGuide runs, so canShowGuide sees the new value. Being
        // shown refreshes user info, the grid and the guide; being hidden removes the overlay.
        super.onHiddenChanged(hidden);
        visible = !hidden;

        if (!hidden) {
            viewModel.fetchUserInfo();
            loadAlbumItems();
            checkGuide();
        } else {
            dismissGuide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The overlay is removed on every pause; onResume calls checkGuide again, which rebuilds
        // the overlay for the current state.
        dismissGuide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canShowGuide()) {
            checkGuide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, which is guarded by isRegistered so that
        // repeated initView calls do not register twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected FragmentAlbumBinding createBinding() {
        return FragmentAlbumBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始化数据与事件
     */
    @Override
    protected void initView() {
        // storageDir must be set before loadAlbumItems, which lists this directory.
        storageDir = PathConst.photoDir;
        loadAlbumItems();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        bindClickListeners();
        setupPermissionButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportMedia(MediaRefreshEvent event) {
        // checkGuide is posted after the reload so that it runs after the queued layout pass, when
        // a step-4 tile at position 1 can exist.
        loadAlbumItems();
        binding.albumList.post(this::checkGuide);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFillOrderEvent(FillOrderEvent event) {
        loadAlbumItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionsStateEvent(PermissionsStateEvent event) {
        refreshPermissionView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(TabSwitchEvent event) {
        loadAlbumItems();
    }

    // ===============================
    // 统一：检查引导流程
    // ===============================
    public void checkGuide() {
        // A config value of 1 for funcGuideJump turns the guide off, and any overlay already shown
        // stays as it is.
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getFuncGuideJump() == 1) return;

        // 当前 Fragment 不可见，不做引导
        if (!canShowGuide()) {
            // When the fragment cannot show a guide, any existing overlay is removed so that none
            // is left over an inactive page.
            dismissGuide();
            return;
        }

        if (getContext() == null) return;
        if (AlbumGuideManager.isGuideCompleted(getContext())) return;

        int state = AlbumGuideManager.getState();

        // state=0 表示引导从未初始化，自动推进到 state=1（点击导入图片按钮）
        if (state == 0) {
            // Moves a guide that was never started to state 1, so the first visible check starts
            // step 1.
            AlbumGuideManager.setState(1);
            state = 1;
        }

        // 权限弹框 → 授权后执行
        if (state == 1) {
            // If permission was granted while the app was elsewhere, for example through settings,
            // the guide continues to the selector. Otherwise the flag is dropped so that it never
            // triggers later.
            if (pendingGuide) {
                if (hasStoragePermission()) {
                    pendingGuide = false;
                    dismissGuide();
                    AlbumGuideManager.setState(2);
                    MediaSelectorActivity.startForGuide(getContext());
                    return;
                }
                pendingGuide = false;
            }
        }
        // Runs before scheduling so that the grid and import icon are in their guide-state
        // visibility before the overlay measures importIcon.
        updateEmptyState();

        // State 1 schedules the import highlight and state 4 posts the tile highlight; states 2
        // and 3 show no overlay here.
        switch (state) {
            case 1:
                scheduleGuideStep1();
                break;
            case 4:
                binding.albumList.post(this::showGuideStep4);
                break;
            default:
                break;
        }
    }

    // ===============================
    // GridView 间隔
    // ===============================
    private class GridItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * With no constructor shown, these three fields keep Java's default of 0.
         */
        private int spanCount;
        private int horizontalSpacing;
        private int verticalSpacing;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Without an adapter, only the offsets set by super are kept.
            if (parent.getAdapter() == null) return;

            // During a removal animation this position can be NO_POSITION (-1). Then column is 0,
            // which gives a left offset, and the position is below spanCount, which gives a half
            // bottom offset.
            int position = parent.getChildAdapterPosition(view);

            if (spanCount > 1) {
                // Uses a 1-based position modulo spanCount. With 4 columns and a spacing of 20:
                // position 0 gives column 1 (right 10 only), position 3 gives column 0 (left 10
                // only), and positions 1 and 2 get left 10 and right 10.
                int column = (position + 1) % spanCount;
                switch (column) {
                    case 0:
                        outRect.left = horizontalSpacing / 2;
                        break;
                    case 1:
                        outRect.right = horizontalSpacing / 2;
                        break;
                    default:
                        outRect.left = outRect.right = horizontalSpacing / 2;
                        break;
                }
            }

            // The first spanCount positions get half of verticalSpacing at the bottom, and every
            // later position gets all of it.
            if (position < spanCount) {
                outRect.bottom = verticalSpacing / 2;
            } else {
                outRect.bottom = verticalSpacing;
            }
        }
    }
}

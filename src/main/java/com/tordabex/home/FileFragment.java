/*
 * Shows the private mFile folder as a four-column grid and gates importing behind storage
 * permission and, for users whose VIP status is not 1, a limit of ten imported items. initView
 * sets FILE_DIR, fills the list, registers with EventBus and wires the camera and import buttons.
 * initListData rebuilds the grid from disk when the fragment is shown again and when a
 * FileRefreshEvent or TabSwitchEvent arrives, so other screens only need to post an event. The
 * adapter's current rows are also the count used for the limit, so that count is only as fresh as
 * the last rebuild.
 */
package com.tordabex.home;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.databinding.FragmentFileBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.SaveUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.FileAdapter;
import com.tordabex.home.bean.HomeItemBean;
import com.tordabex.home.dialog.PermissionDialog;
import com.tordabex.home.event.FileRefreshEvent;
import com.tordabex.home.event.PermissionsStateEvent;
import com.tordabex.home.event.TabSwitchEvent;
import com.tordabex.home.fileselector.FileSelector;
import com.tordabex.home.viewmodel.MainViewModel;
import com.tordabex.utils.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileFragment extends NewBaseVmFragment<FragmentFileBinding, MainViewModel> implements PermissionDialog.CallBack {
    /**
     * Empty until initView assigns dataDir plus "/mFile/". Because it is public static, every
     * instance shares the last assigned value.
     */
    public static String FILE_DIR = "";
    /**
     * Number of grid columns. The add tile always takes the first cell, so files start in the
     * second cell of the first row.
     */
    private final int spanCount = 4;
    /**
     * Created lazily by the first initListData call. While it is null, countImportedFiles returns
     * 0.
     */
    private FileAdapter adapter;
    /**
     * The checks run in this order. When the config flag is 1, a non-VIP user goes straight to the
     * VIP page. Next, missing storage permission is requested and the selector is not opened on
     * this tap. After that, a non-VIP user may pick only the remaining quota and a VIP user picks
     * without a limit.
     */
    private void openFileSelector() {
        if (AppConfig.getConfig() != null) {
            if (AppConfig.getConfig().getFuncGuideJump() == 1) {
                if (UserUtils.getVipStatus() != 1) {
                    VipCenterActivity.start4(getContext());
                    return;
                }
            }
        }
        // The method returns right after asking, so once permission is granted the user has to tap
        // import again.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }
        if (UserUtils.getVipStatus() != 1) {
            // 计算用户已导入的文件数量
            int importedFiles = countImportedFiles();
            // Worked example: 7 imported items give setMaxCount(3). 10 or more give remain of 0 or
            // less and open the VIP page instead.
            int remain = 10 - importedFiles;
            if (remain <= 0) {
                VipCenterActivity.start4(getContext());
            } else {
                // 非会员剩余名额=10-已导入数
                FileSelector.from(this).setMaxCount(remain).setFileType(0).setSelectMode(1).start();
            }
        } else {
            // 会员不限制选择数量
            FileSelector.from(this).setFileType(0).setSelectMode(1).start();
        }
    }

    /**
     * 计算用户已导入的文件数量（排除添加按钮、教程和示例项，包括文件夹）
     */
    private int countImportedFiles() {
        // Before the first initListData call there is no adapter, so a non-VIP user is counted as
        // having imported nothing.
        if (adapter == null) {
            return 0;
        }
        int count = 0;
        // The count comes from the rows of the last rebuilt list, not from the folder on disk.
        // Files added or removed since the last initListData are therefore not counted until the
        // next refresh.
        for (com.tordabex.home.bean.HomeItemBean bean : adapter.getData()) {
            // 排除：添加按钮、教程、示例项，保留文件夹
            if (!bean.isAdd() && !bean.isTutorial() && !bean.isDemo()) {
                // 确保有文件对象（文件或文件夹）
                if (bean.getFile() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Called at the end of initView. It sets the tip's initial visibility and makes the whole tip
     * tappable, and a tap asks for permission through requestStoragePermission3.
     */
    private void initPermissionView() {
        // 首次显示时判断权限状态
        updatePermissionViewVisibility();
        binding.permissionTipLayout.setOnClickListener(this::onPermissionButtonClick);
    }

    private void onPermissionButtonClick(View view) {
        // 请求存储权限
        requestStoragePermission3();
    }

    /**
     * From API 33 (TIRAMISU) up, only MANAGE_EXTERNAL_STORAGE is requested; below that, the
     * read/write pair. onConfirm builds the same list, so keep the two in step.
     */
    private void requestStoragePermission3() {
        final String[] basicPermissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        final String[] needPermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}
                : basicPermissions;
        // Set right before every permission request here and in onConfirm. onConfirm sets it again
        // before opening the settings page.
        AssistantApp.setSkipCalculatorOnce();
        XXPermissions.with(this).permission(needPermissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                // Only a full grant hides the tip; after a partial grant the tip stays visible.
                if (allGranted) {
                    updatePermissionViewVisibility();
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // A true value for never means further prompts are blocked, so the app's
                // permission settings page is opened for a manual grant. Any other denial shows a
                // toast.
                if (never) {
                    XXPermissions.startPermissionActivity(requireContext(), permissions);
                } else {
                    ToastHelper.showResource(R.string.permission_denied_toast);
                }
            }
        });
    }

    /**
     * The tip is visible exactly when hasStoragePermission() is false. Also called on each
     * PermissionsStateEvent.
     */
    private void updatePermissionViewVisibility() {
        if (hasStoragePermission()) {
            binding.permissionTipLayout.setVisibility(View.GONE);
        } else {
            binding.permissionTipLayout.setVisibility(View.VISIBLE);
        }
    }

    public FileFragment() {
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected FragmentFileBinding createBinding() {
        return FragmentFileBinding.inflate(getLayoutInflater());
    }

    /**
     * PermissionDialog callback. The requested names go only to super, and the list actually
     * requested is rebuilt from the API level. A soft denial here shows no toast, unlike
     * requestStoragePermission3.
     */
    @Override
    public void onConfirm(String... requested) {
        super.onConfirm(requested);
        final String[] basicPermissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        final String[] needPermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}
                : basicPermissions;
        AssistantApp.setSkipCalculatorOnce();
        XXPermissions.with(this).permission(needPermissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // After a permanent denial the flag is set once more before leaving for the
                // settings page.
                if (never) {
                    AssistantApp.setSkipCalculatorOnce();
                    XXPermissions.startPermissionActivity(getContext(), permissions);
                }
            }

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    updatePermissionViewVisibility();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView. That registration checks isRegistered, so a
        // recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Among others, FileOperateActivity posts this event after a delete or a restore. It is
     * delivered on the main thread because initListData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportFile(FileRefreshEvent event) {
        initListData();
    }

    /**
     * Rebuilds the grid. The adapter and its click handling are set up once; every call then
     * clears the data, adds the add tile, appends each entry SaveUtils.listVisibleFiles returns
     * for FILE_DIR with the newest first, and redraws. tipText is shown only when that listing is
     * null or empty.
     */
    private void initListData() {
        if (adapter == null) {
            adapter = new FileAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeItemBean bean = FileFragment.this.adapter.getItem(position);
                    // There are three kinds of tile. A tutorial tile opens the tutorial page only
                    // when its desc equals the use_course string and a non-empty URL is
                    // configured, and any other tutorial tile opens the VIP page. The add tile
                    // repeats the ten-item check. File and folder tiles open FileOperateActivity
                    // for VIP users only.
                    if (bean.isTutorial()){
                        if (bean.getDesc().equals(getContext().getString(R.string.use_course) )) {
                            String url = AppConfig.getConfig().getFileTutorialUrl();
                            if (url != null && !url.isEmpty()) {
                                WebActivity.start(getActivity(), getContext().getString(R.string.use_course), url);
                            }
                        }else{
                            VipCenterActivity.start4(getContext());
                        }
                    } else if (bean.isAdd()) {
                            // Uses the same event id as the import button click in initView.
                            AnalyticsUtils.trackMemberStateEvent("102005", "用户点击导入文件", "用户点击导入文件");
                            if (UserUtils.getVipStatus() != 1) {
                                // 只有真正导入文件的按钮才检查限制
                                int importedFiles = countImportedFiles();
                                // Worked example: with 10 items in the list the user goes to the
                                // VIP page. With 9 items openFileSelector runs and allows picking
                                // 1 more.
                                if (importedFiles >= 10) {
                                    VipCenterActivity.start4(getContext());
                                } else {
                                    openFileSelector();
                                }
                            } else {
                                openFileSelector();
                            }
                    } else {
                        // Non-VIP users cannot open an imported item; they are sent to the VIP
                        // page instead.
                        if (UserUtils.getVipStatus() != 1) {
                            VipCenterActivity.start4(getContext());
                        } else {
                            // 会员用户：处理文件或文件夹点击
                            File file = bean.getFile();
                            if (file != null && file.isDirectory()) {
                                // 点击文件夹，跳转到文件操作页面
                                FileOperateActivity.startFileOperate(getContext(), file);
                            } else {
                                // 点击文件，显示文件操作选项
                                FileOperateActivity.startFileOperate(getContext(), file);
                            }
                        }

                    }
                }
            });
            binding.fileList.setLayoutManager(new GridLayoutManager(this.getContext(), spanCount));
            binding.fileList.setAdapter(adapter);
        }
        // The backing list is cleared in place and refilled, so the adapter instance is kept.
        // notifyDataSetChanged at the end redraws everything after the refill.
        adapter.getData().clear();
        // The add tile always goes at position 0, even when the folder is empty.
        // countImportedFiles skips it through isAdd.
        adapter.addData(new HomeItemBean(R.drawable.icon_add,false, true,getContext().getString(R.string.Click_Import_file)));
        // Diagnostic logging at error level, listing the name and path of every entry.
        Log.e("FileList", "====== initListData ======");
        Log.e("FileList", "FILE_DIR: " + FILE_DIR);
        Log.e("FileList", "FILE_DIR exists: " + new File(FILE_DIR).exists());
        File[] files = SaveUtils.listVisibleFiles(FILE_DIR);
        Log.e("FileList", "files count: " + (files != null ? String.valueOf(files.length) : "null"));
        if (files != null) {
            for (File file : files) {
                Log.e("FileList", "  item: " + file.getName() + " isDir:" + file.isDirectory() + " path:" + file.getAbsolutePath());
            }
        }
        // A null listing and an empty listing are handled alike: both show tipText and add only
        // the add tile.
        if (files != null && files.length > 0) {
            binding.tipText.setVisibility(View.GONE);
            // Sorts newest first by comparing o2 before o1. For example, modification times 100
            // and 200 end up ordered 200, 100.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
                for (File file : files) {
                    if (file != null) {
                        adapter.addData(new HomeItemBean(file));
                    }
                }
        } else {
            binding.tipText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            viewModel.fetchUserInfo();
            // 重新显示时重新加载文件列表
            initListData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(TabSwitchEvent event) {
        // 监听 Tab 切换事件，刷新文件列表以显示最新的文件系统状态
        initListData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionsStateEvent(PermissionsStateEvent event) {
        // 监听权限状态变化，实时更新权限提示视图显示状态
        updatePermissionViewVisibility();
    }

    @Override
    protected void initView() {
        // Assigned through this, but the field is static. It must be set before initListData below
        // lists it.
        this.FILE_DIR =  getContext().getApplicationInfo().dataDir +"/mFile/";
        initListData();
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 设置点击监听
        binding.cameraEntranceIcon.setOnClickListener(v -> TakePictureActivity.startActivity(getContext()));
        // Runs the same flow as the add tile, with the config-flag check first; openFileSelector
        // checks that flag again.
        binding.importIcon.setOnClickListener(v -> {
            AnalyticsUtils.trackMemberStateEvent("102005", "用户点击导入文件", "用户点击导入文件");
            if (AppConfig.getConfig() != null) {
                if (AppConfig.getConfig().getFuncGuideJump() == 1) {
                    if (UserUtils.getVipStatus() != 1) {
                        VipCenterActivity.start4(getContext());
                        return;
                    }
                }
            }
            if (UserUtils.getVipStatus() != 1) {
                // 只有真正导入文件的按钮才检查限制
                int importedFiles = countImportedFiles();
                if (importedFiles >= 10) {
                    VipCenterActivity.start4(getContext());
                } else {
                    openFileSelector();
                }
            } else {
                openFileSelector();
            }
        });
        // 初始化权限提示视图
        initPermissionView();
    }
}

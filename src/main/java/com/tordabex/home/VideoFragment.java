/*
 * Shows the user's imported videos in a four-column grid read from the video directory, led by an
 * import tile and, for non-VIP users, by five demo tiles. Each refresh rebuilds the whole list
 * with the newest file first, and it runs on start, whenever the fragment is shown again, and on
 * media-refresh and tab-switch events. Importing passes three gates: a config flag that sends
 * non-VIP users to the VIP center, a 20-file cap for non-VIP users, and the storage permission. A
 * tip bar reflects the permission state and is re-checked after a full grant and on each
 * PermissionsStateEvent.
 */
package com.tordabex.home;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.databinding.FragmentVideoLayoutBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.AlbumAdapter;
import com.tordabex.home.bean.HomeItemBean;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.dialog.PermissionDialog;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.event.PermissionsStateEvent;
import com.tordabex.home.event.TabSwitchEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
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

public class VideoFragment extends NewBaseVmFragment<FragmentVideoLayoutBinding, MainViewModel> implements PermissionDialog.CallBack {

    /**
     * Number of columns in the grid.
     */
    private final int spanCount = 4;
    private AlbumAdapter albumAdapter;
    /**
     * Demo tiles, added after the import tile for non-VIP users only.
     */
    private static final int[] demoImages = {
            R.drawable.video_demo_1,
            R.drawable.video_demo_2,
            R.drawable.video_demo_3,
            R.drawable.video_demo_4,
            R.drawable.video_demo_5
    };

    /**
     * Static, so the directory set in initView is shared by every instance of the fragment.
     * canImportMore and refreshAlbumList both list files from it.
     */
    public static String mediaPath = "";

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected FragmentVideoLayoutBinding createBinding() {
        return FragmentVideoLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onConfirm(String... permissions) {
        super.onConfirm(permissions);
        // On API 33 and above only MANAGE_EXTERNAL_STORAGE is requested; below that, read and
        // write storage are requested.
        String[] permissionList = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
        }
        XXPermissions.with(this).permission(permissionList).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    // A partial grant leaves the tip bar as it was.
                    if (allGranted) {
                        updatePermissionVisibility();
                    }
                }
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    // Only a permanent denial gets a response here, by opening the system
                    // permission settings; a plain denial is dropped silently.
                    if (doNotAskAgain) {
                        AssistantApp.setSkipCalculatorOnce();
                        XXPermissions.startPermissionActivity(getContext(), permissions);
                    }
                }
           });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden, so the VIP status and the file
        // list are read again.
        if (!hidden) {
            viewModel.fetchUserInfo();
            refreshAlbumList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportMedia(MediaRefreshEvent event) {
        refreshAlbumList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionsStateEvent(PermissionsStateEvent event) {
        updatePermissionVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(TabSwitchEvent event) {
        refreshAlbumList();
    }

    @Override
    protected void initView() {
        // Must be set before refreshAlbumList, which lists files from this path.
        mediaPath = PathConst.videoDir;
        refreshAlbumList();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupClickListeners();
        initPermissionView();
    }

    private void setupClickListeners() {
        binding.cameraEntranceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePictureActivity.startActivity(getContext());
            }
        });
        binding.importIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackMemberStateEvent("102008", "用户点击导入视频", "用户点击导入视频");
                // When the guide-jump flag is 1, non-VIP users go straight to the VIP center
                // without any import check.
                if (AppConfig.getConfig() != null && AppConfig.getConfig().getFuncGuideJump() == 1 && UserUtils.getVipStatus() != 1) {
                    VipCenterActivity.start4(VideoFragment.this.getContext());
                    return;
                }
                // Non-VIP users can import only while under the file cap; VIP users skip the cap.
                if (UserUtils.getVipStatus() != 1) {
                    if (VideoFragment.this.canImportMore()) {
                        VideoFragment.this.handleImport();
                    }
                    return;
                }
                VideoFragment.this.handleImport();
            }
        });
    }

    private void handleImport() {
        // The check is repeated here because the grid's import tile reaches this method without
        // the icon handler's check.
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getFuncGuideJump() == 1 && UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(getContext());
            return;
        }
        // Without storage permission the selector is not opened, and the permission request is
        // made instead.
        if (hasStoragePermission()) {
            MediaSelectorActivity.start(getContext(), 2);
        } else {
            requestStoragePermission();
        }
    }

    // Non-VIP users may import at most 20 videos.
    private boolean canImportMore() {
        // A null listing counts as zero files. Example: with 19 files this returns true; with 20
        // the limit toast shows, the VIP center opens, and false is returned.
        File[] files = FileUtils.listFiles(mediaPath);
        int mediaCount = files != null ? files.length : 0;
        if (mediaCount >= 20) {
            ToastHelper.showResource(R.string.import_limit_reached);
            VipCenterActivity.start4(getContext());
            return false;
        }
        return true;
    }

    private void refreshAlbumList() {
        boolean isVip = UserUtils.getVipStatus() == 1;
        // The adapter, its click routing and the grid layout manager are created on the first call
        // only; later calls just rebuild the data.
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter();
            albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeItemBean item = albumAdapter.getItem(position);
                    if (item.isTutorial()) {
                        // A tutorial tile whose description matches the user guide string opens
                        // the guide page when the config supplies a non-empty URL. Any other
                        // tutorial tile opens the VIP center.
                        if (item.getDesc().equals(getString(R.string.user_guide))) {
                            String url = AppConfig.getConfig().getAlbumTutorialUrl();
                            if (url != null && !url.isEmpty()) {
                                WebActivity.start(getActivity(), getString(R.string.user_guide), url);
                            }
                        } else {
                            VipCenterActivity.start4(getContext());
                        }
                    } else if (item.isAdd()) {
                        // The add tile follows the same cap rule as the import icon, and the
                        // guide-jump check happens inside handleImport.
                        AnalyticsUtils.trackMemberStateEvent("102008", "用户点击导入视频", "用户点击导入视频");
                        if (UserUtils.getVipStatus() != 1) {
                            if (VideoFragment.this.canImportMore()) {
                                VideoFragment.this.handleImport();
                            }
                            return;
                        }
                        VideoFragment.this.handleImport();
                    } else if (item.isDemo()) {
                        BlurMediaPreviewActivity.startWithDemo(VideoFragment.this.getContext(), item.getDemoResId(), true);
                    } else {
                        // Non-VIP users get only a blurred preview of their own files, while VIP
                        // users open the video operation screen.
                        if (UserUtils.getVipStatus() != 1) {
                            BlurMediaPreviewActivity.startWithFile(VideoFragment.this.getContext(), item.getFile(), true);
                        } else {
                            MediaVideoOperateActivity.start2(VideoFragment.this.getContext(), item.getFile());
                        }
                    }
                }
            });
            binding.videoList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.videoList.setAdapter(albumAdapter);
        }
        // The backing list is cleared in place and refilled, and the single notifyDataSetChanged
        // at the end redraws the grid.
        albumAdapter.getData().clear();
        // Order of tiles: the import tile at position 0, then the demos, then the files.
        albumAdapter.addData(new HomeItemBean(R.drawable.icon_add, false, true, getString(R.string.tap_to_import_photos)));
        if (!isVip) {
            for (int resId : demoImages) {
                albumAdapter.addData(new HomeItemBean(resId, true, true));
            }
        }
        File[] files = FileUtils.listFiles(mediaPath);
        if (files != null && files.length > 0) {
            binding.tipText.setVisibility(View.GONE);
            // Newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File left, File right) {
                    // Comparing right against left sorts by descending modification time; for
                    // example, times 300, 100, 200 become 300, 200, 100.
                    return Long.compare(right.lastModified(), left.lastModified());
                }
            });
            for (File file : files) {
                if (file != null) {
                    albumAdapter.addData(new HomeItemBean(file));
                }
            }
        } else {
            // The empty tip appears only for a VIP user with no files, since non-VIP users already
            // see the demo tiles.
            if (!isVip) {
                binding.tipText.setVisibility(View.GONE);
            } else {
                binding.tipText.setVisibility(View.VISIBLE);
            }
        }
        albumAdapter.notifyDataSetChanged();
    }

    private class GridItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing;
        private int spacing;
        private int spanCount;
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                if (this.spanCount > 1) {
                    int column = (position + 1) % this.spanCount;
                    switch (column) {
                        case 0:
                            outRect.left = spacing / 2;
                            break;
                        case 1:
                            outRect.right = spacing / 2;
                            break;
                        default:
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                            break;
                    }
                }
                if (position < this.spanCount) {
                    outRect.bottom = bottomSpacing / 2;
                } else {
                    outRect.bottom = bottomSpacing;
                }
            }
        }
    }

    private  void initPermissionView() {
        updatePermissionVisibility();
        // Tapping the tip bar starts the permission request.
        binding.permissionTipLayout.setOnClickListener(this::onPermissionButtonClick);
    }

    private void onPermissionButtonClick(View view) {
        requestStoragePermission4();
    }

    private void requestStoragePermission4() {
        String[] permissionList = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // Same permission choice as onConfirm, with the API level written as 33.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionList = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
        }
        // AssistantApp.setSkipCalculatorOnce is called before the system permission prompt and
        // again before the settings page opens.
        AssistantApp.setSkipCalculatorOnce();
        XXPermissions.with(requireContext())
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            updatePermissionVisibility();
                        }
                    }
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        // Unlike onConfirm, a plain denial here shows a toast.
                        if (doNotAskAgain) {
                            AssistantApp.setSkipCalculatorOnce();
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        } else {
                            ToastHelper.showResource(R.string.permission_denied_toast);
                        }
                    }
                });
    }

    private void updatePermissionVisibility() {
        // Recomputed from the current permission state on each call, so calling it after any grant
        // or event keeps the bar in step.
        if (hasStoragePermission()) {
            binding.permissionTipLayout.setVisibility(View.GONE);
        } else {
            binding.permissionTipLayout.setVisibility(View.VISIBLE);
        }
    }
}

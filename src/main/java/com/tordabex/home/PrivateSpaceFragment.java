/*
 * Runs a three-tab private-space screen for album, video and file items, and can copy the current
 * tab's hidden items back to public storage. A tab click calls selectTab, which shows one child
 * fragment and reloads that tab's folder into mediaFiles or fileFiles. Whether that list is empty
 * decides if the restore entry is visible. The restore flow checks member status, asks for
 * confirmation, and then starts a worker thread that saves or copies each item and records the
 * failures. The worker and the loading dialog each set one flag, and whichever finishes second
 * opens a success or error dialog; its confirm posts refresh events that this fragment also
 * subscribes to.
 */
package com.tordabex.home;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordabex.base.NewBaseFragment;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.databinding.FragmentPrivateSpaceBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.OriginPathManager;
import com.tordabex.home.Utils.SaveUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.album.AlbumGuideManager;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.dialog.LoadingDialog;
import com.tordabex.home.dialog.RecoverAllDialog;
import com.tordabex.home.dialog.RecoverFileErrorDialog;
import com.tordabex.home.dialog.RecoverMediaErrorDialog;
import com.tordabex.home.dialog.RecoverSuccessDialog;
import com.tordabex.home.event.FileRefreshEvent;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.event.PermissionsStateEvent;
import com.tordabex.home.event.RefreshAppEvent;
import com.tordabex.home.event.TabSwitchEvent;
import com.tordabex.home.event.TakePictureEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.home.viewmodel.MainViewModel;
import com.blankj.utilcode.util.ThreadUtils;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateSpaceFragment extends NewBaseVmFragment<FragmentPrivateSpaceBinding, MainViewModel> implements View.OnClickListener {

    /**
     * Child fragments in tab order: position 0 is album, 1 is video and 2 is file. showFragment,
     * tabIndex and the saved-state keys all rely on these positions.
     */
    private List<Fragment> fragments;
    private Fragment albumFragment;
    private Fragment videoFragment;
    private Fragment fileFragment;

    /**
     * Bundle keys used by both onSaveInstanceState and initChildFragments, so the two must stay
     * identical or restored children come back null.
     */
    private final String albumKey = "key_album";
    private final String videoKey = "key_video";
    private final String fileKey = "key_file";

    /**
     * Key for tabIndex in the saved-state bundle.
     */
    private final String savedIndexKey = "saved_index";

    /**
     * Stays -1 until the first selectTab runs. While it is -1, onRecoverClick matches no branch
     * and does nothing.
     */
    private int tabIndex = -1;
    /**
     * Set on the main thread once a restore worker ends. showLoadingDialog clears it before each
     * restore.
     */
    private boolean scanned;
    /**
     * Set when the loading dialog reports that it has finished. It is cleared together with
     * scanned.
     */
    private boolean pendingFinish;

    /**
     * Current listing of the photo or video folder, depending on the tab. Both restore workers
     * iterate it, and the error dialog compares its length with the failure count.
     */
    private File[] mediaFiles;
    /**
     * Current listing of the file tab's folder. updateEmptyState and onImportFile fill it, and
     * restoreFiles copies each entry from it.
     */
    private File[] fileFiles;
    /**
     * Each restore worker replaces failedFiles and failedPaths on its own thread. They are read
     * only after the worker's final post to the main thread, when onRecoverFinished chooses the
     * error or the success path.
     */
    private List<File> failedFiles;
    private Set<String> failedPaths;

    private LoadingDialog loadingDialog;

    private RecoverMediaErrorDialog recoverMediaErrorDialog;
    private RecoverAllDialog recoverAllDialog;
    private RecoverFileErrorDialog recoverFileErrorDialog;
    private RecoverSuccessDialog recoverSuccessDialog;


    /**
     * One transaction shows the child at index and hides every other child. An index outside 0..2
     * therefore hides all of them. commit schedules the change rather than applying it at once.
     */
    private void showFragment(int index) {
        tabIndex = index;
        androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    /**
     * Depth-first walk that adds only regular files. For a folder holding a.txt and sub/b.txt it
     * adds two paths and no folder paths. A null from listFiles is skipped, so an unreadable
     * folder adds nothing.
     */
    private void collectFilePaths(File file, List<String> collector) {
        if (file.isFile()) {
            collector.add(file.getAbsolutePath());
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectFilePaths(child, collector);
                }
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on a worker thread. The target for each entry is its recorded original path or, failing
     * that, Downloads/<name>. An existing target is never overwritten: the entry gets a new name
     * in the same folder. A source is deleted only after its copy succeeds, so a failed entry
     * stays in place and is listed as failed.
     */
    private void restoreFiles() {
        failedFiles = new ArrayList<>();
        failedPaths = new HashSet<>();
        List<String> scanPaths = new ArrayList<>();
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String downloadBase = publicDir.getAbsolutePath();

        for (File file : fileFiles) {
            if (file == null) continue;

            String sourcePath = file.getAbsolutePath();

            // The original-path record is looked up by bare file name. Two entries with the same
            // name therefore share one record.
            String targetPath = OriginPathManager.getOriginPath(getContext(), file.getName());
            if (targetPath == null || targetPath.isEmpty()) {
                targetPath = downloadBase + File.separator + file.getName();
            }

            // The parent folders are created before the collision check, so a restored path under
            // a folder that no longer exists can still be written.
            File parentDir = new File(targetPath).getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            boolean result = false;
            if (new File(targetPath).exists()) {
                String name = file.getName();
                String ext = "";
                // lastIndexOf splits off only the last suffix, so a.tar.gz keeps a.tar as its
                // base. A directory always keeps its full name. With currentTimeMillis at 12345,
                // report.pdf becomes report_12345.pdf.
                int dot = name.lastIndexOf(".");

                if (dot != -1 && !file.isDirectory()) {
                    ext = name.substring(dot);
                    name = name.substring(0, dot);
                }

                String parentPath = new File(targetPath).getParent();

                long timestamp = System.currentTimeMillis();
                String newFileName = name + "_" + timestamp + ext;
                targetPath = parentPath + File.separator + newFileName;
            }

            // A directory is copied as a whole tree into a target folder that is created first.
            // Anything else is copied as a single file.
            if (file.isDirectory()) {
                File targetDir = new File(targetPath);
                targetDir.mkdirs();
                result = FileUtils.copyDirectory(file, targetDir);
            } else {
                result = FileUtils.copyFile(sourcePath, targetPath);
            }

            // On success the new paths are queued for the media scan, the origin record is removed
            // and the source is deleted. For a directory, every file inside the copied tree is
            // queued.
            if (!result) {
                failedFiles.add(file);
                failedPaths.add(file.getAbsolutePath());
            } else {
                if (file.isDirectory()) {
                    collectFilePaths(new File(targetPath), scanPaths);
                } else {
                    scanPaths.add(targetPath);
                }

                OriginPathManager.removeOriginPath(getContext(), file.getName());
                FileUtils.delete(file, file.isDirectory());
            }
        }

        // One scan call covers all restored files, with no MIME types and no callback. It is
        // skipped when nothing succeeded or when the fragment is no longer attached to a context.
        if (!scanPaths.isEmpty() && getContext() != null) {
            MediaScannerConnection.scanFile(getContext(), scanPaths.toArray(new String[0]), null, null);
        }

        // Paired with pendingFinish. The result dialog needs both the restore to end and the
        // loading dialog to report it is finished, and whichever of the two comes second calls
        // onRecoverFinished. The restore runs on its own thread, so its side is posted to the main
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            scanned = true;
            if (pendingFinish) {
                onRecoverFinished();
            }
        });
    }



    /**
     * Worker-thread restore for the album tab. Only entries whose names FileUtils.isImage accepts
     * are passed to saveImageToAlbum. Other entries are neither saved nor counted as failures.
     */
    private void restoreImages() {
        failedFiles = new ArrayList<>();
        failedPaths = new HashSet<>();

        for (File file : mediaFiles) {
            if (file == null) continue;

            if (FileUtils.isImage(file.getName())) {
                boolean saved = SaveUtils.saveImageToAlbum(getContext(), file.getAbsolutePath());
                if (!saved) {
                    failedFiles.add(file);
                    failedPaths.add(file.getAbsolutePath());
                }
            }
        }

        ThreadUtils.runOnUiThread(() -> {
            scanned = true;
            if (pendingFinish) {
                onRecoverFinished();
            }
        });
    }

    /**
     * Worker-thread restore for the video tab. It is the reverse of restoreImages: every entry
     * whose name is not an image goes to saveVideoToAlbum2, and a false result marks it as failed.
     */
    private void restoreVideos() {
        failedFiles = new ArrayList<>();
        failedPaths = new HashSet<>();

        for (File file : mediaFiles) {
            if (file == null) continue;

            if (!FileUtils.isImage(file.getName())) {
                boolean saved = SaveUtils.saveVideoToAlbum2(getContext(), file.getAbsolutePath());
                if (!saved) {
                    failedFiles.add(file);
                    failedPaths.add(file.getAbsolutePath());
                }
            }
        }

        ThreadUtils.runOnUiThread(() -> {
            scanned = true;
            if (pendingFinish) {
                onRecoverFinished();
            }
        });
    }



    /**
     * On recreation, the existing child instances are taken from the bundle instead of being
     * created again. Adding fresh ones as well would leave duplicate children in the container.
     */
    private void initChildFragments(Bundle savedInstanceState) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing keeps the list at exactly three entries even if this method runs more than
        // once.
        fragments.clear();

        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
        if (savedInstanceState != null) {
            albumFragment = fm.getFragment(savedInstanceState, albumKey);
            videoFragment = fm.getFragment(savedInstanceState, videoKey);
            fileFragment = fm.getFragment(savedInstanceState, fileKey);
            // getInt returns 0 when the key is absent.
            tabIndex = savedInstanceState.getInt(savedIndexKey);
        } else {
            albumFragment = NewBaseFragment.newInstance(AlbumFragment.class);
            videoFragment = NewBaseFragment.newInstance(VideoFragment.class);
            fileFragment = NewBaseFragment.newInstance(FileFragment.class);
        }

        fragments.add(albumFragment);
        fragments.add(videoFragment);
        fragments.add(fileFragment);

        // Only children not yet attached are added, because fragments restored by the manager are
        // already added.
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && !f.isAdded()) {
                ft.add(binding.container.getId(), f);
            }
        }
        ft.commit();
    }

    /**
     * Every listener is this fragment, and onClick tells the sources apart by view id.
     */
    private void bindClickListeners() {
        binding.albumTab.setOnClickListener(this);
        binding.videoTab.setOnClickListener(this);
        binding.fileTab.setOnClickListener(this);
        binding.recoverLayout.setOnClickListener(this);
        binding.mineEntryIcon.setOnClickListener(this);
    }


    /**
     * Index 0 lists the photo folder and 1 lists the video folder. Any other index lists the file
     * folder through listVisibleFiles. The restore entry is shown only for a non-empty list, and
     * that same list is what a later restore processes.
     */
    private void updateEmptyState(int index) {
        if (index == 0) {
            mediaFiles = FileUtils.getFiles(PathConst.photoDir);
            if (mediaFiles == null || mediaFiles.length <= 0) {
                binding.recoverLayout.setVisibility(View.GONE);
            } else {
                binding.recoverLayout.setVisibility(View.VISIBLE);
            }
        } else if (index == 1) {
            mediaFiles = FileUtils.getFiles(PathConst.videoDir);
            if (mediaFiles == null || mediaFiles.length <= 0) {
                binding.recoverLayout.setVisibility(View.GONE);
            } else {
                binding.recoverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fileFiles = SaveUtils.listVisibleFiles(FileFragment.FILE_DIR);
            if (fileFiles == null || fileFiles.length <= 0) {
                binding.recoverLayout.setVisibility(View.GONE);
            } else {
                binding.recoverLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tab logs its analytics event before the member check, so the event is recorded whether
     * or not the user passes. Unless getVipStatus returns 1, VipCenterActivity.start4 opens and no
     * confirmation is shown.
     */
    private void onRecoverClick() {
        if (tabIndex == 0) {
            AnalyticsUtils.trackMemberStateEvent("102006", "一键恢复-照片", "一键恢复-照片");
            if (UserUtils.getVipStatus() != 1) {
                VipCenterActivity.start4(getContext());
                return;
            }
            showRecoverAlbumDialog();
        } else if (tabIndex == 1){
            AnalyticsUtils.trackMemberStateEvent("102009", "一键恢复-视频", "一键恢复-视频");
            if (UserUtils.getVipStatus() != 1) {
                VipCenterActivity.start4(getContext());
                return;
            }
            showRecoverVideoDialog();
        } else if (tabIndex == 2) {
            AnalyticsUtils.trackMemberStateEvent("102007", "一键恢复-文件", "一键恢复-文件");
            if (UserUtils.getVipStatus() != 1) {
                VipCenterActivity.start4(getContext());
                return;
            }
            showRecoverFileDialog();
        }
    }

    /**
     * A new dialog replaces the field on each call. On confirm, mediaFiles is checked again, and
     * showLoadingDialog runs before the worker starts so both flags are cleared before the worker
     * can set scanned.
     */
    private void showRecoverAlbumDialog() {
        recoverAllDialog = new RecoverAllDialog(getActivity(), new RecoverAllDialog.CallBack() {
            @Override
            public void onConfirm() {
                if (null == mediaFiles || mediaFiles.length <= 0){
                    return;
                }
                showLoadingDialog();
                new Thread(PrivateSpaceFragment.this::restoreImages).start();
            }
        });
        if (!recoverAllDialog.isShowing()) {
            recoverAllDialog.show();
        }
    }

    /**
     * Same flow as the album dialog, but the worker is restoreVideos.
     */
    private void showRecoverVideoDialog() {
        recoverAllDialog = new RecoverAllDialog(getActivity(), new RecoverAllDialog.CallBack() {
            @Override
            public void onConfirm() {
                if (null == mediaFiles || mediaFiles.length <= 0){
                    return;
                }
                showLoadingDialog();
                new Thread(PrivateSpaceFragment.this::restoreVideos).start();
            }
        });
        if (!recoverAllDialog.isShowing()) {
            recoverAllDialog.show();
        }
    }

    /**
     * File-tab variant: the dialog also gets the restore_to_phone_content text, and the confirm
     * checks fileFiles instead of mediaFiles.
     */
    private void showRecoverFileDialog() {
        recoverAllDialog = new RecoverAllDialog(getActivity(),
                getString(R.string.restore_to_phone_content)
                , new RecoverAllDialog.CallBack() {
            @Override
            public void onConfirm() {
                if (null == fileFiles || fileFiles.length <= 0){
                    return;
                }
                showLoadingDialog();
                new Thread(PrivateSpaceFragment.this::restoreFiles).start();
            }
        });
        if (!recoverAllDialog.isShowing()) {
            recoverAllDialog.show();
        }
    }


    /**
     * The dialog type follows tabIndex: 0 or 1 gets the media error dialog and 2 gets the file
     * error dialog. On confirm, a success dialog follows only if some items were restored. With 5
     * entries and 2 failures, 5 - 2 = 3 > 0 shows it; with 5 failures it does not.
     */
    private void showRecoverErrorDialog(List<File> errorFiles) {
        if (tabIndex == 0 || tabIndex == 1) {
            if (null == mediaFiles || mediaFiles.length <= 0) {
                return;
            }
            recoverMediaErrorDialog = new RecoverMediaErrorDialog(getActivity(),
                    errorFiles,
                    new RecoverMediaErrorDialog.CallBack() {
                        @Override
                        public void onConfirm() {
                            if (mediaFiles.length - errorFiles.size() > 0) {
                                showRecoverSuccessDialog();
                            }
                        }
                    });
            if (!recoverMediaErrorDialog.isShowing()) {
                recoverMediaErrorDialog.show();
            }
        } else if (tabIndex == 2) {
            if (null == fileFiles || fileFiles.length <= 0) {
                return;
            }
            recoverFileErrorDialog = new RecoverFileErrorDialog(getActivity(),
                    errorFiles, new RecoverFileErrorDialog.CallBack() {
                @Override
                public void onConfirm() {
                    if (fileFiles.length - errorFiles.size() > 0) {
                        showRecoverSuccessDialog();
                    }
                }
            });
            if (!recoverFileErrorDialog.isShowing()) {
                recoverFileErrorDialog.show();
            }
        }
    }

    /**
     * When the loading animation ends, it records pendingFinish. The result dialog opens at once
     * only if the restore has already set scanned. Both flags start false for each restore.
     */
    private void showLoadingDialog() {
        scanned = false;
        pendingFinish = false;
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.Restoring_file), new LoadingDialog.CallBack() {
            @Override
            public void onLoadingFinished() {
                pendingFinish = true;
                if (scanned) onRecoverFinished();
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Runs on the main thread after both flags are set. An empty failedPaths means every processed
     * item succeeded.
     */
    private void onRecoverFinished() {
        dismissLoading();
        if (failedPaths.isEmpty()) {
            showRecoverSuccessDialog();
        } else {
            showRecoverErrorDialog(failedFiles);
        }
    }

    /**
     * The dialog is built once and then reused. Its callback reads tabIndex when confirm is
     * pressed, and the refresh event it posts makes onImportMedia or onImportFile reload the list
     * and hide the entry once the folder is empty.
     */
    private void showRecoverSuccessDialog(){
        if (recoverSuccessDialog == null) {
            recoverSuccessDialog = new RecoverSuccessDialog(getActivity(), new RecoverSuccessDialog.CallBack() {
                @Override
                public void onConfirm() {
                    if (tabIndex == 0 || tabIndex == 1) {
                        EventBus.getDefault().post(new MediaRefreshEvent());
                    } else if (tabIndex == 2) {
                        EventBus.getDefault().post(new FileRefreshEvent());
                    }
                }
            });
        }
        if (!recoverSuccessDialog.isShowing()){
            recoverSuccessDialog.show();
        }
    }

    /**
     * For indexes 0 to 2, one tab is marked selected and PermissionsStateEvent is posted.
     * showFragment and updateEmptyState run for any index, so an unknown index hides every child
     * and loads the file list.
     */
    private void selectTab(int index) {
        // UI 状态更新
        switch (index) {
            case 0:
                binding.albumTab.setTagSelected(true);
                binding.videoTab.setTagSelected(false);
                binding.fileTab.setTagSelected(false);

                EventBus.getDefault().post(new PermissionsStateEvent());
                break;
            case 1:
                binding.albumTab.setTagSelected(false);
                binding.videoTab.setTagSelected(true);
                binding.fileTab.setTagSelected(false);

                EventBus.getDefault().post(new PermissionsStateEvent());
                break;
            case 2:
                binding.albumTab.setTagSelected(false);
                binding.videoTab.setTagSelected(false);
                binding.fileTab.setTagSelected(true);

                EventBus.getDefault().post(new PermissionsStateEvent());
                break;
        }

        // 公共调用
        showFragment(index);
        updateEmptyState(index);
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected FragmentPrivateSpaceBinding createBinding() {
        return FragmentPrivateSpaceBinding.inflate(getLayoutInflater());
    }


    /**
     * Dispatches by view id to a tab switch, the restore flow, or MineActivity after logging an
     * analytics event. Unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null){
            return;
        }
        switch (v.getId()) {
            case R.id.ct_album:
                selectTab(0);
                break;
            case R.id.ct_video:
                selectTab(1);
                break;
            case R.id.ct_file:
                selectTab(2);
                break;
            case R.id.ll_recover:
                onRecoverClick();
                break;
            case R.id.iv_mine_entry:
                AnalyticsUtils.trackMemberEvent("104001", "我的页面", "用户进入我的页面");
                MineActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the subscriber methods stop receiving events
        // after destroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when a parent transaction shows or hides this whole fragment. On show, it refreshes
     * user info, posts the app and tab events, and asks the album child to check its guide only
     * while the album tab is current. On hide, it resets the album guide state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 从隐藏变为显示，执行onResume逻辑
            viewModel.fetchUserInfo();
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAppEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent());
            if (tabIndex == 0 && albumFragment instanceof AlbumFragment) {
                ((AlbumFragment) albumFragment).checkGuide();
            }
        } else {
            // 从显示变为隐藏，执行onPause逻辑
            if (albumFragment instanceof AlbumFragment) {
                AlbumGuideManager.initState(getContext());
            }
        }
    }

    /**
     * Runs only while the file tab is current. On other tabs the list is left as it is, because
     * updateEmptyState reloads it on the next selectTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportFile(FileRefreshEvent event) {
        if (tabIndex != 2) return;

        fileFiles = SaveUtils.listVisibleFiles(FileFragment.FILE_DIR);
        if (fileFiles == null || fileFiles.length <= 0) {
            binding.recoverLayout.setVisibility(View.GONE);
        } else {
            binding.recoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * It is ignored unless the album or video tab is current. It reloads the current tab's folder,
     * as updateEmptyState does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportMedia(MediaRefreshEvent event) {
        if (tabIndex != 0 && tabIndex != 1) return;

        mediaFiles = FileUtils.getFiles(tabIndex == 0 ? PathConst.photoDir : PathConst.videoDir);
        if (mediaFiles == null || mediaFiles.length <= 0) {
            binding.recoverLayout.setVisibility(View.GONE);
        } else {
            binding.recoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores references to the three children and the current tab, which initChildFragments reads
     * back on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (albumFragment != null) {
            getChildFragmentManager().putFragment(outState, albumKey, albumFragment);
        }
        if (videoFragment != null) {
            getChildFragmentManager().putFragment(outState, videoKey, videoFragment);
        }
        if (fileFragment != null) {
            getChildFragmentManager().putFragment(outState, fileKey, fileFragment);
        }
        outState.putInt(savedIndexKey, tabIndex);
    }

    /**
     * Switches to the album tab when another tab is current. If the album tab is already current,
     * nothing is reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePictureEvent(TakePictureEvent event){
        if (tabIndex != 0){
            selectTab(0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The children must exist before initView calls selectTab, since showFragment walks the
        // fragments list.
        initChildFragments(savedInstanceState);
    }

    /**
     * The screen always opens on the album tab. The isRegistered guard avoids registering twice,
     * which EventBus rejects with an exception.
     */
    @Override
    protected void initView() {
        bindClickListeners();
        selectTab(0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}

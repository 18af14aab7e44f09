/*
 * Runs a camera screen that switches between photo and video mode, takes pictures, records clips
 * and shows the newest saved photo as a gallery thumbnail. A click or horizontal fling slides the
 * button panel, and only when that animation ends or is cancelled does updateModeUi set
 * cameraState and the CameraView mode. The big camera button reads cameraState to either take a
 * picture or start or stop recording. Results come back through CameraCallack, which saves the
 * image or copies the video, then reloads the thumbnail or resets the recording UI. A main-thread
 * Handler drives the recording timer and is cleared on reset and on destroy.
 */
package com.tordabex.home;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.home.Utils.CameraImageSaverUtils;
import com.tordabex.home.Utils.VideoTimeUtils;
import com.tordabex.home.View.CommonButton;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.dialog.CircleProgressDialog;
import com.tordabex.home.dialog.CommonDialog;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.event.TakePictureEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照录制视频相机页
 */
public class TakePictureActivity extends AppCompatActivity implements View.OnClickListener {


    /*
录制视频目录
     */
    public static String videoDir = "";
    /**
     * Filled from PathConst in onCreate; startRecording writes into videoDir, while
     * saveRecordedVideo and the thumbnail loader read PathConst directly.
     */
    public static String photoDir = "";

    //照相机状态
    public enum CameraState {
        RECORD_VIDEO_NORAML,    //录像初始状态
        RECORDING_VIDEO,           //录像中状态
        TAKE_PICTURE//        照相状态
    }


    private boolean isPaused = false;

    //界面内容
    private CameraView cameraView;


    private ImageView cameraIcon;
    private CircleImageView galleryIcon;


    private TextView takePictureButton;
    private View buttonPanel;


    private TextView recordVideoButton;
    private ImageView bigCameraIcon;

    private TextView modeTitleView;
    private CommonButton recordTimeView;

    private CircleProgressDialog progressDialog;

    /**
     * Bound to the main looper so the timer task can touch views; resetRecordingUi, stopRecording
     * and onDestroy clear every pending message on it at once.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private int counter = 0;
    /**
     * Shows the current count, schedules itself again in one second and only then increments, so a
     * fresh recording shows 0 first and then 1 about a second later.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            recordTimeView.setText(VideoTimeUtils.formatDuration(recordSeconds, false));
            uiHandler.postDelayed(this, 1000);
            recordSeconds++;
        }
    };
    private long  recordSeconds;

    private GestureDetector gestureDetector;

    //照相机状态
    private CameraState cameraState;
    /**
     * Created in onCreate before initCamera registers the listener, so onPictureTaken always finds
     * a saver.
     */
    private CameraImageSaverUtils imageSaver;
    private String logTag="测试图片内容";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);

        // The bar listener receives the navigation bar height in the second argument;
        // applyInsetsPadding turns that value into bottom padding of the root layout.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsetsPadding(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();


        this.videoDir = PathConst.videoDir;
        this.photoDir = PathConst.photoDir;

        // Views must be bound before setupListeners, which dereferences every one of these fields.
        bindViews();
        setupListeners();
        imageSaver=new CameraImageSaverUtils(this);
        initCamera();
    }

    private void slideToRecordVideo() {
        // Posted so the animation runs after layout, when getX and getWidth return real sizes.
        this.buttonPanel.post(() -> animatePanelToVideo());
    }

    private void slideToTakePicture() {
        this.buttonPanel.post(() -> animatePanelToPhoto());
    }

    private void takePhotoOrRequestPermission() {
        // 申请权限
        String[] allpermission = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

        // A capture needs both camera and storage; without them only the dialog appears and the
        // picture is not taken later on grant.
        if (XXPermissions.isGranted(this, allpermission)) {
            // Ignores a tap while a capture is still in progress, so one picture result is
            // produced per capture.
            if (cameraView.isTakingPicture()) return;
            cameraView.takePicture(); // 执行拍照
        } else {
            showPermissionDialog(getString(R.string.storage_permission), allpermission);
        }
    }

    /**
     * Called only from the slide animation listeners, so the highlighted button, cameraState,
     * title and CameraView mode all change together after the panel has moved.
     */
    private void updateModeUi(boolean isPictureMode) {
        if (isPictureMode) {
            this.takePictureButton.setTextColor(Color.parseColor("#D6A7FF"));
            this.recordVideoButton.setTextColor(Color.parseColor("#80FFFFFF"));
            this.bigCameraIcon.setImageResource(R.drawable.bg_take_picture_normal);
            this.cameraState = CameraState.TAKE_PICTURE;
            this.modeTitleView.setText(this.getString(R.string.photo_info_camera));
            this.cameraView.setMode(Mode.PICTURE);
        } else {
            this.recordVideoButton.setTextColor(Color.parseColor("#D6A7FF"));
            this.takePictureButton.setTextColor(Color.parseColor("#80FFFFFF"));
            this.bigCameraIcon.setImageResource(R.drawable.selector_bg_record_video);
            this.cameraState = CameraState.RECORD_VIDEO_NORAML;
            this.modeTitleView.setText(this.getString(R.string.history_title_video));
            this.cameraView.setMode(Mode.VIDEO);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the self-reposting timer task so it cannot keep updating recordTimeView after the
        // activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean hasCamera() {
        if (!hasCameraDevice()) {
            ToastUtils.showShort(getString(R.string.tip_device_no_camera));
            return false;
        }
        return true;
    }

    private void notifyAndFinish() {
        // Leaving through the gallery icon posts TakePictureEvent before closing; the back arrow
        // closes without it.
        EventBus.getDefault().post(new TakePictureEvent());
        finish();
    }

    /**
     * Moves the clip from the file the recorder wrote to a new timestamped name under
     * PathConst.videoDir by copying it and then deleting the source.
     */
    private void saveRecordedVideo(VideoResult result) {
        File outDir = new File(PathConst.videoDir);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        String fname = AppUtils.getAppName() + "-" + System.currentTimeMillis() + ".mp4";
        File saveUri = new File(outDir, fname);
        try {
            File originFile = result.getFile();
            if (originFile.exists()) {
                FileUtils.copyFile(originFile, saveUri);
                // The source is deleted only after copyFile returns; if the copy throws, the catch
                // branch runs and the source file is kept.
                originFile.delete();
                ToastUtils.showShort(getString(R.string.video_saved_successfully));
                // Lets other screens reload their media lists after a clip has been stored.
                EventBus.getDefault().post(new MediaRefreshEvent());
                Log.d(this.logTag, "视频保存路径：" + saveUri.getAbsolutePath());
            } else {
                ToastUtils.showShort(getString(R.string.video_saved_failed));
                Log.e(this.logTag, "录制的视频临时文件不存在：" + originFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getString(R.string.video_saved_failed));
            Log.e(this.logTag, "视频保存异常", e);
        }
        // Runs on success, missing file and exception alike, so the progress dialog is dismissed
        // and the button is enabled again in every case.
        resetRecordingUi();
    }

    private void setupListeners() {
        this.takePictureButton.setOnClickListener(this);
        this.recordVideoButton.setOnClickListener(this);
        this.bigCameraIcon.setOnClickListener(this);

        this.cameraIcon.setOnClickListener(this);
        this.galleryIcon.setOnClickListener(this);

        this.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePictureActivity.this.finish();
            }
        });
        // Fling thresholds are in pixels: dx of -150 with dy of 30 counts as a left swipe, while
        // dx of 80 or dy of 120 is ignored.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                if (Math.abs(dx) > 100 && dy < 100) { // 左右滑动
                    // Recording blocks any mode change; cameraState is RECORDING_VIDEO then as
                    // well, so neither branch below would match anyway.
                    if (cameraView != null && cameraView.isTakingVideo()) {
                        ToastUtils.showShort(getString(R.string.tip_stop_recording_before_photo));
                        return false; // 阻止切换
                    }
                    // A left swipe moves from video to photo and a right swipe from photo to
                    // video; a swipe toward the mode already shown does nothing.
                    if (dx < 0) {
                        if (cameraState == CameraState.RECORD_VIDEO_NORAML) {

                            slideToTakePicture();
                            return true;
                        }
                    } else {
                        if (cameraState == CameraState.TAKE_PICTURE) {
                            slideToRecordVideo();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

// 把 TouchEvent 交给 gestureDetector
        cameraView.setOnTouchListener((v, event) -> onGestureTouch(v, event));
    }

    /**
     * Besides finding views, this schedules the first slide into picture mode and starts the
     * background thumbnail load.
     */
    private void bindViews() {
        this.cameraView = (CameraView) this.findViewById(R.id.camera_view);

        this.cameraIcon = (ImageView) this.findViewById(R.id.ico_camera);
        this.galleryIcon = (CircleImageView) this.findViewById(R.id.icon_gallery);

        this.takePictureButton = (TextView) this.findViewById(R.id.btn_take_picture);
        this.buttonPanel = this.findViewById(R.id.ll_button_panel);

        this.recordVideoButton = (TextView) this.findViewById(R.id.btn_record_video);
        this.bigCameraIcon = (ImageView) this.findViewById(R.id.icon_big_camera);

        this.modeTitleView = (TextView) this.findViewById(R.id.tv_mode_title);
        this.recordTimeView = (CommonButton) this.findViewById(R.id.tv_record_time);

        // Posted to the button so the first slide waits for layout; until that animation finishes
        // the mode fields are not yet set.
        this.takePictureButton.post(() -> scheduleSlideToTakePicture());
        // Returning true claims every touch on the bottom control area, so swipes there are not
        // passed on to views beneath it and do not switch mode.
        this.findViewById(R.id.bottom_control).setOnTouchListener((v, event) -> consumeTouch(v, event));

        loadThumbnailAsync();

    }

    private void initCamera() {
        // Permission requests are left to this activity's own dialog instead of the camera
        // library.
        this.cameraView.setRequestPermissions(false);
        // Ties opening and closing the camera to this activity's lifecycle, which is why onPause
        // needs no camera code.
        this.cameraView.setLifecycleOwner(this);
        this.cameraView.addCameraListener(new CameraCallack());

        String[] allpermission = {"android.permission.CAMERA"};
        if (!XXPermissions.isGranted(this, allpermission)) {
            showPermissionDialog(getString(R.string.camera_permission), allpermission);
        }
    }

    /**
     * Dispatches on view id; each branch returns, so at most one action runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;

        int id = v.getId();
        if (id == R.id.icon_gallery) {
            this.notifyAndFinish();
            return;
        }
        if (id == R.id.btn_record_video) {
            this.slideToRecordVideo();
            return;
        }
        if (id == R.id.btn_take_picture) {
            // Switching to photo while a clip is being recorded is refused with a toast, just like
            // the swipe gesture.
            if (cameraView != null && cameraView.isTakingVideo()) {
                ToastUtils.showShort(getString(R.string.tip_stop_recording_before_photo));
                return;
            }
            this.slideToTakePicture();
            return;
        }
        if (id == R.id.ico_camera) {
            this.openCameraIfPermitted();
            return;
        }
        if (id == R.id.icon_big_camera) {
            // Any state other than TAKE_PICTURE, including null before the first slide ends, goes
            // to the recording toggle.
            if (cameraState == CameraState.TAKE_PICTURE) {
                takePhotoOrRequestPermission();
            } else {
                toggleRecording();
            }
        }
    }

    /**
     * The detector only observes the events; returning false lets the CameraView still run its own
     * touch handling.
     */
    private boolean onGestureTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false; // 不吞事件，交给底层
    }

    private void scheduleSlideToTakePicture() {
        this.slideToTakePicture();
    }

    private static boolean isImageFile(File dir, String name) {
        // The match is case-insensitive, so IMG.JPG and photo.Png both count.
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png");
    }

    /**
     * Puts the newer file first: with a at 100 and b at 200, Long.compare(200, 100) is positive,
     * so b sorts ahead; Long.compare avoids the overflow a subtraction could cause.
     */
    private static int compareByLastModifiedDesc(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }

    private void showGalleryThumbnail(Bitmap bitmap) {
        this.galleryIcon.setImageBitmap(bitmap);
        this.galleryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Runs on the worker thread from loadThumbnailAsync; every path ends by posting either the
     * photo or the default icon to the UI thread.
     */
    private void loadLatestThumbnail() {
        File photoFolder = new File(PathConst.photoDir);
        if (!photoFolder.exists() || !photoFolder.isDirectory()) {
            this.showDefaultThumbnailAsync();
            return;
        }

        // listFiles returns null when the folder cannot be read, which the next check treats like
        // an empty folder.
        File[] photoFiles = photoFolder.listFiles((dir, name) -> isImageFile(dir, name));

        if (photoFiles == null || photoFiles.length == 0) {
            this.showDefaultThumbnailAsync();
            return;
        }

        Arrays.sort(photoFiles, (a, b) -> compareByLastModifiedDesc(a, b));

        File latestFile = photoFiles[0];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes one pixel in eight along each side, so a 4000 by 3000 photo loads as 500 by 375.
        options.inSampleSize = 8; // 压缩加载，加快速度
        // decodeFile returns null for a file it cannot decode, which falls back to the default
        // icon below.
        Bitmap bitmap = BitmapFactory.decodeFile(latestFile.getAbsolutePath(), options);

        if (bitmap != null) {
            this.runOnUiThread(() -> this.showGalleryThumbnail(bitmap));
        } else {
            this.showDefaultThumbnailAsync();
        }
    }

    /**
     * Only the second argument is used, applied as bottom padding, so the controls sit above the
     * navigation bar.
     */
    private void applyInsetsPadding(int left, int top, int right, int bottom) {
        View root = findViewById(R.id.root_layout);
        if (root != null) {
            root.setPadding(0, 0, 0, top);
        }
    }

    /**
     * Every callback except onPictureTaken and onVideoTaken only calls the base implementation.
     */
    private class CameraCallack extends CameraListener {
        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            super.onCameraOpened(options);
        }

        @Override
        public void onExposureCorrectionChanged(float calculatedZoom, @NonNull float[] lensPosition, @Nullable PointF[] lensPositionCorrected) {
            super.onExposureCorrectionChanged(calculatedZoom, lensPosition, lensPositionCorrected);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult awsomePhoto) {
            super.onPictureTaken(awsomePhoto);

            try {
                // Asks for a bitmap no larger than 1000 by 1000; the image is then saved and the
                // thumbnail is reloaded after a 500 ms delay.
                awsomePhoto.toBitmap(1000, 1000, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        imageSaver.saveImage(bitmap);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> onPictureSaved(), 500);
                    }

                    private void onPictureSaved() {
                        reloadThumbnail();
                    }
                });
            }catch (Exception ignored){

            }


        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult awsomeVideo) {
            super.onVideoTaken(awsomeVideo);
            // toggleRecording sets the state back to RECORD_VIDEO_NORAML before stopping, so a
            // normal stop passes this check; an absent or zero-length file only resets the UI.
            if (cameraState != CameraState.RECORD_VIDEO_NORAML || awsomeVideo == null || awsomeVideo.getFile() == null || !awsomeVideo.getFile().exists() || awsomeVideo.getFile().length() <= 0) {
                resetRecordingUi();
                return;
            }
            saveRecordedVideo(awsomeVideo);
        }

        @Override
        public void onZoomChanged(float newRatio, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newRatio, bounds, fingers);
        }
    }


    private void loadThumbnailAsync() {
        // Runs on a new plain thread each call because listing, sorting and decoding files would
        // otherwise block the UI thread.
        new Thread(() -> this.loadLatestThumbnail()).start();
    }

    /**
     * Called 500 ms after a picture is saved, so the new photo can become the newest file in the
     * folder.
     */
    private void reloadThumbnail() {
        this.loadThumbnailAsync();
    }


    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void showDefaultGalleryIcon() {
        this.galleryIcon.setImageResource(R.drawable.new_icon_gallery);
        this.galleryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void animatePanelToVideo() {
        // Offset that centres the video button in the panel: for a 600 wide panel and a 100 wide
        // button at x 400, dx is 400 minus 250, or 150, and the panel moves 150 to the left.
        int dx = (int) this.recordVideoButton.getX() - (this.buttonPanel.getWidth() / 2 - recordVideoButton.getWidth() / 2);
        this.buttonPanel.animate().setDuration(300).translationX(-dx).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancellation also applies the mode, so an interrupted slide still leaves the UI
                // and cameraState in step.
                updateModeUi(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                updateModeUi(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
    }

    private void animatePanelToPhoto() {
        // Same centring offset as animatePanelToVideo, computed for the photo button.
        int dx = (int) this.takePictureButton.getX() - (this.buttonPanel.getWidth() / 2 - takePictureButton.getWidth() / 2);
        this.buttonPanel.animate().setDuration(300).translationX(-dx).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                updateModeUi(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                updateModeUi(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
    }

    /**
     * Returns the screen to an idle video state, whether or not a clip was saved.
     */
    private void resetRecordingUi() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        this.recordTimeView.setVisibility(View.INVISIBLE);
        this.bigCameraIcon.setEnabled(true);
        this.bigCameraIcon.setSelected(false);
        this.cameraState = CameraState.RECORD_VIDEO_NORAML;
        // Also removes the timer task, so the elapsed time stops counting once the UI resets.
        uiHandler.removeCallbacksAndMessages(null); // 清除所有定时器任务
    }

    public static void startActivity(Context context) {
        // A null context is ignored instead of throwing.
        if (context == null) return;
        Intent intent = new Intent(context, TakePictureActivity.class);
        context.startActivity(intent);
    }

    private void showDefaultThumbnailAsync() {
        this.runOnUiThread(() -> this.showDefaultGalleryIcon());
    }


    /**
     * On confirm the permissions are requested; a grant does not repeat the action, so the user
     * taps again, while a denial shows a toast.
     */
    private void showPermissionDialog(String desStr, String[] permicords) {
        new CommonDialog(this, StringUtils.getString(R.string.permission_setting_title), desStr,
                StringUtils.getString(R.string.permission_cancel),
                StringUtils.getString(R.string.permission_setting_done),
                new CommonDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        XXPermissions.with(TakePictureActivity.this)
                                .permission(permicords)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // 拒绝权限回调（包括“不再提醒”情况）
                                        ToastHelper.showShort(getString(R.string.tip_enable_camera_storage_permission));
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        // 用户取消，可以不处理
                    }
                }).show();
    }

    /**
     * The dialog is created on first use and reused; progress is a fraction, so 0.5 shows as 50
     * and 0 shows as 0.
     */
    private void showProgressDialog(float progress) {
        if (progressDialog == null) {
            progressDialog = new CircleProgressDialog(this);
        }
        progressDialog.updateProgress((int) (progress * 100));
        progressDialog.show();
    }


    private void startRecording() {
        // Does nothing if the camera is already recording, so a repeated call cannot start a
        // second recording.
        if (cameraView != null && !cameraView.isTakingVideo()) {
            File outDir = new File(this.videoDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            String appName = getString(R.string.app_name);
            String fname = appName + "-" + System.currentTimeMillis() + ".mp4";

            File saveUri = new File(outDir, fname);
            saveUri.exists();
            // The finished file arrives later through onVideoTaken, which copies it elsewhere and
            // deletes this one.
            this.cameraView.takeVideo(saveUri);

            this.recordTimeView.setVisibility(android.view.View.VISIBLE);
             // Restarting at zero and posting the task right away shows the timer from the first
             // frame of each recording.
             this.recordSeconds = 0;
            this.uiHandler.removeCallbacks(null);
            this.uiHandler.post(this.timerTask);
        }
    }

    private void stopRecording() {
        // Stops the timer right away, before the recorder has reported the end of the clip.
        uiHandler.removeCallbacksAndMessages(null);
        if (cameraView != null && cameraView.isTakingVideo()) {
            // The UI reset then happens in onVideoTaken; if no clip is recording, the reset runs
            // here, so the progress dialog opened by toggleRecording is dismissed either way.
            cameraView.stopVideo();
        } else {
            resetRecordingUi();
        }
    }

    /**
     * Switches between front and back lens, but only when a camera exists, permission is granted
     * and no picture or video is being taken.
     */
    private void openCameraIfPermitted() {
        if (!this.hasCamera()) return;
        if (this.cameraView == null) return;
        if (PermissionUtils.isGranted("android.permission.CAMERA")) {
            if (this.cameraView.isTakingPicture()) return;
            if (this.cameraView.isTakingVideo()) return;
            this.cameraView.toggleFacing();
            Facing facing = Facing.BACK;
        } else {
            String[] allpermission = {"android.permission.CAMERA"};
            showPermissionDialog(getString(R.string.camera_permission), allpermission);
        }
    }

    public boolean hasCameraDevice() {
        CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
        try {
            // An empty id list, or a CameraAccessException while reading it, means no usable
            // camera.
            String[] cameraIds = cameraManager.getCameraIdList();
            return cameraIds != null && cameraIds.length > 0;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        }
    }


    private void toggleRecording() {
        if (!hasCamera()) return;
        // 存储权限申请
        String[] allpermission = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
        // Recording needs the two photo permissions plus the microphone (video mode records sound).
        // Without them, the state is left unchanged.
        if (!XXPermissions.isGranted(TakePictureActivity.this, allpermission)) {
            showPermissionDialog(getString(R.string.storage_permission), allpermission);
            return;
        }
        // Starting marks the state before recording begins, so the next tap goes to the stop
        // branch.
        if (cameraState == CameraState.RECORD_VIDEO_NORAML) {
            cameraState = CameraState.RECORDING_VIDEO;
            bigCameraIcon.setSelected(true);
            startRecording();
        } else {
            // The button stays disabled until resetRecordingUi, so a second tap cannot send
            // another stop while the clip is being finished.
            bigCameraIcon.setEnabled(false);
            bigCameraIcon.setSelected(false);
            cameraState = CameraState.RECORD_VIDEO_NORAML;
           showProgressDialog(0);
            stopRecording();
        }
    }
}

/*
 * Two tabs, photos and videos, each showing a four-column grid filled from background MediaHelper
 * scan tasks. The tasks get messageHandler, whose message codes 100001 and 100002 replace the
 * photo and video lists in their adapters. onCreate starts a photo scan and onResume a video scan.
 * The add button checks storage permission and then opens the picker for the current tab. Picked
 * items come back through onActivityResult under request code 1001 or 1002 and are handed to the
 * same scan tasks.
 */
package com.tordabex.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.adapter.HidePhotoAdapter;
import com.tordabex.home.adapter.HideVideoAdapter;
import com.tordabex.home.bean.HidePhotoBean;
import com.tordabex.home.bean.HideVideoBean;
import com.tordabex.home.picker.MediaHelper;
import com.tordabex.home.picker.PickerConfig;
import com.tordabex.utils.ToastHelper;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class HideMediaFileActivity extends AppCompatActivity implements View.OnClickListener {
    private List<HidePhotoBean> photoList;
    private List<HideVideoBean> videoList;
    private RecyclerView photoRecyclerView;
    private RecyclerView videoRecyclerView;
    private HidePhotoAdapter photoAdapter;
    private HideVideoAdapter videoAdapter;
    /**
     * Shared by every scan task. It is created in onCreate after the adapters exist, so messages
     * never reach a null adapter.
     */
    private Handler messageHandler;
    private TextView photoTitleView;
    private TextView videoTitleView;
    /**
     * 0 selects photos and 1 videos; the add button and the permission callback both read it to
     * choose a picker. It defaults to 0, so photos are picked until the video title is tapped.
     */
    private int currentTab;
    private ImageView addButton;

    private void bindViews() {
        photoTitleView = findViewById(R.id.hide_photo_title);
        videoTitleView = findViewById(R.id.hide_video_title);
        photoRecyclerView = findViewById(R.id.hide_photo_rv);
        videoRecyclerView = findViewById(R.id.hide_video_rv);
        addButton = findViewById(R.id.add_btn);
        setClickListeners();
    }

    private void openPhotoPicker() {
        // Allows up to 9 items, and the result returns to onActivityResult under code 1001.
        AlbumBuilder builder = EasyPhotos.createAlbum(this, false, false, PickerConfig.createOptions());
        builder.setCount(9);
        builder.start(1001);
    }

    private void openVideoPicker() {
        // Filters to videos and allows up to 9, with the result returning under code 1002.
        AlbumBuilder builder = EasyPhotos.createAlbum(this, false, false, PickerConfig.createOptions());
        builder.setCount(9);
        builder.filter("video");
        builder.start(1002);
    }

    private void setClickListeners() {
        addButton.setOnClickListener(this);
        photoTitleView.setOnClickListener(this);
        videoTitleView.setOnClickListener(this);
    }

    private void createMessageHandler() {
        // The no-argument Handler constructor binds to the calling thread's looper (here the main
        // thread), so the adapter updates below run on the UI thread.
        messageHandler = new Handler() {
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 100001:
                        // Each message replaces the whole list rather than merging with it.
                        photoList = (List<HidePhotoBean>) message.obj;
                        photoAdapter.setNewData(photoList);
                        break;
                    case 100002:
                        videoList = (List<HideVideoBean>) message.obj;
                        videoAdapter.setNewData(videoList);
                        break;
                }
            }
        };
    }

    private void setupAdapters() {
        photoAdapter = new HidePhotoAdapter(R.layout.hide_photo_item);
        photoAdapter.setOnItemClickListener(new HidePhotoAdapter.HidePhotoListener() {
            public void onClick() {
            }
        });
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoRecyclerView.addItemDecoration(new HidePhotoAdapter.HideItemDecoration());
        photoRecyclerView.setAdapter(photoAdapter);
        videoAdapter = new HideVideoAdapter(R.layout.hide_video_item);
        videoAdapter.setOnItemClickListener(new HideVideoAdapter.HideVideoListener() {
            public void onClick() {
            }
        });
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        videoRecyclerView.addItemDecoration(new HideVideoAdapter.HideItemDecoration());
        videoRecyclerView.setAdapter(videoAdapter);
    }

    private void loadPhotos() {
        // An empty input list is passed when scanning at startup, unlike onActivityResult, which
        // passes the picked items.
        new MediaHelper.PhotoScanTask(new ArrayList(), messageHandler).start();
    }

    private void loadVideos() {
        // The last argument is 1 here and in onActivityResult but 0 in onPause.
        new MediaHelper.VideoScanTask(new ArrayList(), messageHandler, 1).start();
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Both request codes read the picker's result from the same extra. A cancelled pick,
            // null data or an empty selection starts no task.
            ArrayList selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            switch (requestCode) {
                case 1001:
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        new MediaHelper.PhotoScanTask(selectedPhotos, messageHandler).start();
                    }
                    break;
                case 1002:
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        new MediaHelper.VideoScanTask(selectedPhotos, messageHandler, 1).start();
                    }
                    break;
            }
        }
    }

    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.hide_photo_title:
                currentTab = 0;
                photoRecyclerView.setVisibility(View.VISIBLE);
                videoRecyclerView.setVisibility(View.GONE);
                photoTitleView.setTextColor(getResources().getColor(R.color.common_color));
                videoTitleView.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.hide_video_title:
                currentTab = 1;
                photoRecyclerView.setVisibility(View.GONE);
                videoRecyclerView.setVisibility(View.VISIBLE);
                photoTitleView.setTextColor(getResources().getColor(R.color.black));
                videoTitleView.setTextColor(getResources().getColor(R.color.common_color));
                break;
            case R.id.add_btn:
                // Without permission, only the request is made; the picker is then opened from
                // onRequestPermissionsResult.
                if (!MediaHelper.hasStoragePermission(this)) {
                    MediaHelper.requestPermission(this);
                } else if (currentTab == 0) {
                    openPhotoPicker();
                } else {
                    openVideoPicker();
                }
                break;
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_media_file_layout);
        // bindViews must come first because setupAdapters attaches to the RecyclerViews it finds.
        // The photo scan is started last, after the handler it reports to exists.
        bindViews();
        setupAdapters();
        createMessageHandler();
        loadPhotos();
    }

    protected void onDestroy() {
        super.onDestroy();
        Handler handler = messageHandler;
        // Dropping queued messages keeps scan results that arrive late from touching the adapters
        // of a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void onPause() {
        super.onPause();
        // A video scan task with argument 0 and an empty list runs on every pause.
        new MediaHelper.VideoScanTask(new ArrayList(), messageHandler, 0).start();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1001 is handled. Once all are granted the picker for the current tab opens. An
        // empty grantResults array also reaches the picker.
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper.showShort("请授予权限后使用此功能");
                    return;
                }
            }
            if (currentTab == 0) {
                openPhotoPicker();
            } else {
                openVideoPicker();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Rescans videos on every return to the foreground, including the first one right after
        // onCreate.
        loadVideos();
    }
}

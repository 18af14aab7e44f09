/*
 * Lists large files under the path passed as "apkPath" as playable video rows and coordinates
 * GSYVideoManager playback with scrolling and the activity lifecycle. onCreate fills the shared
 * video list first, then builds the adapter over that same list and attaches a scroll listener
 * that stops playback once the playing row leaves the screen. onPause, onResume and onDestroy
 * forward to the manager, and the back key first lets it leave full-screen mode.
 */
package com.tordabex.home.parser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.VideoEntity;
import com.tordabex.home.parser.ui.adapter.RecyclerNormalAdapter;
import com.tordabex.home.parser.utils.FileFilter;
import com.tordabex.home.parser.utils.FileUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaListActivity extends AppCompatActivity {

    /**
     * The same list instance is handed to the adapter, so entries added here appear in the list
     * once the adapter is notified or created.
     */
    private List<VideoEntity> videoList = new ArrayList<>();
    private RecyclerNormalAdapter adapter;
    private LinearLayoutManager layoutManager;

    private void onNavigateBack(View view) {
        finish();
    }

    /**
     * Adds one VideoEntity per file returned for the path; a null or nonexistent path leaves the
     * list empty.
     */
    private void loadVideos() {
        Intent intent = getIntent();
        String apkPath = intent.getStringExtra("apkPath");
        if (apkPath != null) {
            File f = new File(apkPath);
            if (f.exists()) {
                // FileUtil.listLargeFiles is called with the path and a FileFilter built with 1;
                // each returned File becomes the file field of a new entry.
                for (File e : FileUtil.listLargeFiles(apkPath, new FileFilter(1))) {
                    VideoEntity v = new VideoEntity();
                    v.file = e;
                    videoList.add(v);
                }
                // On the call from onCreate the adapter is still null, so no notification is
                // needed; the adapter is created afterwards over the already filled list.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When GSYVideoManager.backFromWindowFull returns true, the back press is consumed and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_media_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        Intent intent = getIntent();
        String appName = intent.getStringExtra("appName");
        // If the "appName" extra is missing, string concatenation puts the text "null" before the
        // dash.
        String title = appName + "-" + getString(R.string.audio_video);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        loadVideos();

        adapter = new RecyclerNormalAdapter(this, videoList);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.media_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range is recomputed on every scroll event before it is compared with the
            // playing position.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A negative play position means nothing is playing, so the check is skipped.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0) {
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")) {
                        //滑动出去了
                        if (playPosition < firstVisibleItem || playPosition > lastVisibleItem) {
                            // For example with rows 3 to 7 visible and row 9 playing, 9 > 7 so
                            // playback is released, unless the player is in full screen, where
                            // scrolling the list must not stop it.
                            if (!GSYVideoManager.isFullState(MediaListActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                                // Rebinding the row that was playing lets its holder redraw itself
                                // in the stopped state.
                                adapter.notifyItemChanged(playPosition);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the superclass call so no player keeps running once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The false argument is passed through to the manager unchanged on every resume.
        GSYVideoManager.onResume(false);
    }
}

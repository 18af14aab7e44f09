/*
 * Lists the images found under the path in the apkPath extra, grouped by each file's parent folder
 * name, with a header row added the first time a folder appears. Tapping a row opens ImageActivity
 * with the same path and the tapped row's File, which the viewer then looks up in its own listing.
 */
package com.tordabex.home.parser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.ImageEntity;
import com.tordabex.home.parser.ui.adapter.ImageListAdapter;
import com.tordabex.home.parser.utils.FileFilter;
import com.tordabex.home.parser.utils.FileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends AppCompatActivity {

    public final ImageListAdapter adapter = new ImageListAdapter();

    public final List<File> list = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_image_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        String title = getIntent().getStringExtra("appName");
        toolbar.setTitle(title + "-" + getString(R.string.picture));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        RecyclerView listView = findViewById(R.id.image_list_recycler);
        listView.setAdapter(adapter);
        adapter.bindToRecyclerView(listView);
        String appPath = getIntent().getStringExtra("apkPath");
        // The loading layout serves as the empty view, so it stays on screen when the path is
        // missing or no images were found.
        adapter.setEmptyView(R.layout.recycler_loading);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(appPath, quickAdapter, view, position));
        if (appPath != null && new File(appPath).exists()) {
            List<File> files = FileUtil.listLargeFiles(appPath, new FileFilter(0));
            list.addAll(files);

            List<String> nameList = new ArrayList<>();
            List<ImageEntity> entities = new ArrayList<>();
            // For a/x.png, a/y.png, b/z.png this yields header a, x, y, header b, z; nameList
            // records which folders already have a header.
            for (File file : list) {
                File parent = file.getParentFile();
                String folder = null;
                if (parent != null) {
                    folder = parent.getName();
                }
                // Files without a parent folder are skipped entirely.
                if (folder == null) {
                    continue;
                }
                if (!nameList.contains(folder)) {
                    nameList.add(folder);
                    entities.add(new ImageEntity(null, folder, true));
                }
                entities.add(new ImageEntity(file, null, false));
            }
            adapter.setNewData(entities);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A header row carries a null file, so for it the viewer opens at its first image without
     * setting a title.
     */
    private void onItemClick(String appPath, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("image_path", appPath);
        intent.putExtra("position", ((ImageEntity) adapter.getData().get(position)).file);
        startActivity(intent);
    }
}

/*
 * Full-screen pager over the image files found under the path in the image_path extra, starting at
 * the File passed in the position extra. One list feeds the pager, the index label and the title.
 * currentIndex tracks the visible page, so the share and save buttons act on the file shown.
 * Sharing sends a FileProvider content URI through a chooser. Saving inserts a MediaStore image
 * entry and copies the file's bytes into it. A missing path shows a toast and closes the activity.
 */
package com.tordabex.home.parser.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordabex.home.parser.utils.FileFilter;
import com.tordabex.home.parser.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageActivity extends AppCompatActivity {
    private TextView titleView;
    private TextView indexView;
    /**
     * Filled once in onCreate; the pager adapter holds this same list reference.
     */
    private List<File> files = new ArrayList<>();
    private int totalCount;
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_image_view);
        String appPath = getIntent().getStringExtra("image_path");
        if (appPath == null) {
            Toast.makeText(this, getString(R.string.file_is_not_exist), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ImageView backBtn = findViewById(R.id.ic_back);
        backBtn.setOnClickListener(this::onBackClick);
        titleView = findViewById(R.id.tv_title);
        indexView = findViewById(R.id.tv_index);
        findViewById(R.id.share_btn).setOnClickListener(this::onShareClick);
        findViewById(R.id.down_btn).setOnClickListener(this::onSaveClick);
        // Uses the same listing call and filter as ImageListActivity, so the File passed as
        // position can be found by equality in this list.
        files.addAll(FileUtil.listLargeFiles(appPath, new FileFilter(0)));
        totalCount = files.size();
        final File item;
        // From Android 13 the typed getSerializableExtra overload is used; older releases use the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item = (File) getIntent().getSerializableExtra("position", File.class);
        } else {
            item = (File) getIntent().getSerializableExtra("position");
        }
        if (item != null) {
            // indexOf matches by File equality; an absent file gives -1, which the share and save
            // range checks treat as no selection.
            currentIndex = files.indexOf(item);
            titleView.setText(item.getName());
        }
        // The label shows the zero-based index, so the first of 5 images reads 0/5.
        indexView.setText(currentIndex + "/" + totalCount);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(files));
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                indexView.setText(currentIndex + "/" + totalCount);
                titleView.setText(files.get(position).getName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        // The range check covers an empty list and the -1 left when the start file was not found.
        File file = currentIndex >= 0 && currentIndex < files.size() ? files.get(currentIndex) : null;
        if (file == null) {
            Toast.makeText(this, getString(R.string.image_does_not_exist), Toast.LENGTH_LONG).show();
            return;
        }
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        String authority = getPackageName() + ".ess.file.provider";
        Uri uri;
        uri = FileProvider.getUriForFile(this, authority, file);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The content URI goes in EXTRA_STREAM with a generic image MIME type, and the chooser
            // title is the file name.
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent chooser = Intent.createChooser(intent, file.getName());
            startActivity(chooser);
        } catch (Throwable e) {
            Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void onSaveClick(View v) {
        File file = currentIndex >= 0 && currentIndex < files.size() ? files.get(currentIndex) : null;
        if (file == null) {
            Toast.makeText(this, getString(R.string.image_does_not_exist), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, getString(R.string.app_name));
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            // The MIME type is looked up from the lower-cased file extension and can be null for
            // an unknown extension.
            String mimeType = mimeTypeMap.getMimeTypeFromExtension(ext.toLowerCase(Locale.getDefault()));
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // RELATIVE_PATH exists only from Android 10, so older releases use the default images
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            boolean saved = false;
            if (uri != null) {
                // openOutputStream can return null; then nothing is written and saved stays false.
                OutputStream out = getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        // The whole file is read into memory and written in one call; the stream
                        // is closed even if writing throws, and that exception reaches the outer
                        // catch.
                        out.write(FileUtil.readFileBytes(file));
                    } finally {
                        out.close();
                    }
                    saved = true;
                }
            }
            // Success is reported only when a URI was created and its stream was opened and
            // written.
            Toast.makeText(this, getString(saved ? R.string.save_success : R.string.save_failed), Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one zoomable PhotoView per page, which Glide fills asynchronously from the file at
     * that position.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        public List<File> files;

        public ImagePagerAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is its own view, so destroyItem removes it directly and
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(container).load(files.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

/*
 * Shows up to five notices from AppConfig, each as an inflated row with the notice content and its
 * start date rewritten in Chinese year, month and day form. The list is rebuilt on every onResume,
 * so it reflects the current notice list each time the screen returns. The toolbar's up arrow
 * closes the screen.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tordabex.base.AppConfig;
import com.tordabex.bean.NoticeBean;
import com.location.appyincang64.R;

import java.util.List;

public class MainTopDetailsActivity extends AppCompatActivity {

    private ViewGroup textListView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_top_datails_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        textListView = findViewById(R.id.text_lis_view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        populateNotices();
    }

    private void populateNotices() {
        // Clearing first keeps repeated resumes from adding duplicate rows.
        textListView.removeAllViews();
        List<NoticeBean> noticeBeanList = AppConfig.getNoticeList();
        int size = noticeBeanList.size();
        // Caps the rows at five. For example, 8 notices give 5 rows and 3 notices give 3.
        int count = 5;
        if (size < 5) {
            count = noticeBeanList.size();
        }
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.main_top_text_view, textListView, false);
            TextView tvNicName = view.findViewById(R.id.main_top_text);
            tvNicName.setText(noticeBeanList.get(i).getContent());
            TextView dateView = view.findViewById(R.id.main_bottom_text);
            // Takes the first ten characters of the start time and splits them on hyphens into
            // three parts. A start time shorter than ten characters throws, and so does one that
            // gives fewer than three parts.
            String startDate = noticeBeanList.get(i).getStartTime().substring(0, 10);
            String[] array = startDate.split("-");
            String dateText = "开发者  " + array[0] + "年" + array[1] + "月" + array[2] + "日";
            dateView.setText(dateText);
            textListView.addView(view);
        }
    }
}

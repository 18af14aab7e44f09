package com.tordabex.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.bean.WifiBean;
import com.tordabex.home.Utils.AddWifiUtils;
import com.tordabex.home.adapter.WifiAdapter;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Lists saved Wi-Fi entries. Tapping an entry selects it, long-pressing offers deletion, and Save
 * stores the selected entry's SSID and BSSID in default shared preferences.
 */
public class AddWifiListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView saveButton;
    private RecyclerView recyclerView;
    private View emptyView;
    private WifiAdapter adapter;
    private List<WifiBean> wifiList;

    private WifiBean selectedWifi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_wifi_list_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.recycle_view);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this::onSaveClicked);
        wifiList = AddWifiUtils.loadWifiList(this);
        emptyView = findViewById(R.id.center_area);
        setupWifiList();
        updateEmptyView();

    }

   private void setupWifiList() {
       LinearLayoutManager layoutManager = new LinearLayoutManager(this);
       recyclerView.setLayoutManager(layoutManager);
       adapter = new WifiAdapter(wifiList);
       recyclerView.setAdapter(adapter);
       adapter.setOnItemClickListener(new WifiAdapter.OnRecyclerItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               // The adapter position indexes wifiList directly, so the adapter must show wifiList
               // in the same order.
               selectedWifi = wifiList.get(position);
               adapter.highlightItem(position);
           }
       });
       adapter.setOnItemLongClickListener(new WifiAdapter.onRecyclerItemLongClickListener() {
           @Override
           public void onItemLongClick(View view, int position) {
               new AlertDialog.Builder(AddWifiListActivity.this)
                       .setMessage("确定删除吗")
                       .setNegativeButton("取消", null)
                       .setPositiveButton(R.string.yes, (DialogInterface.OnClickListener) (dialog, which2) -> {
                           // With a single entry the only valid position is 0, so both branches
                           // remove the pressed entry.
                           WifiBean removed = wifiList.get(wifiList.size() > 1 ? position : 0);
                           if (wifiList.size() > 1) {
                               adapter.removeItem(position);
                           } else {
                               adapter.removeItem(0);
                           }
                           if (removed == selectedWifi) {
                               selectedWifi = null;
                           }
                           // Visibility is refreshed and the list is persisted after each
                           // deletion, so what is stored is wifiList as it stands at that point.
                           updateEmptyView();
                           AddWifiUtils.saveWifiList(AddWifiListActivity.this, wifiList);
                       })
                       .show();

           }
       });
   }
    /**
     * Shows the placeholder instead of the list whenever wifiList is empty. It runs once after
     * loading and again after every deletion.
     */
    private void updateEmptyView() {
        if (wifiList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    /**
     * Without a selection, only a toast is shown and the screen stays open.
     */
    private  void onSaveClicked(View view){
        if(selectedWifi == null){
            ToastHelper.showShort("请先选择wifi信息");
        }else{
            // Both keys are written before finishing. apply() writes in the background, so finish
            // does not wait on disk.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("wifi_ssid", selectedWifi.getSSID()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("wifi_bssid", selectedWifi.getBSSID()).apply();
            this.finish();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen the same way back does.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Lists bookmarks from RecordAction in a RecyclerView, with each row's icon looked up in
 * FaviconHelper by host and a filled star used when none is stored. loadFavorites opens the
 * database read-only, refills the in-memory list, closes the database and refreshes both the
 * adapter and the empty label. It runs at creation and after every saved edit. Tapping a row ends
 * the activity with a result, so the caller must start it for a result to read the URL.
 */
package com.tordabex.home.browser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.databinding.DialogEditFavoriteCustomBinding;
import com.tordabex.home.browser.database.FaviconHelper;
import com.tordabex.home.browser.database.Record;
import com.tordabex.home.browser.database.RecordAction;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The private browser's bookmarks. A tap returns the bookmark's URL to the caller as RESULT_OK
 * with the extra "selected_url"; a long press edits its title and URL.
 */
public class FavoritesActivity extends AppCompatActivity {

    /**
     * The adapter reads this list directly; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private final List<Record> favorites = new ArrayList<>();
    private FavoriteAdapter adapter;
    private TextView emptyView;
    /**
     * Queried once per bound row; getFavicon opens and closes its database on each call.
     */
    private FaviconHelper faviconHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        faviconHelper = new FaviconHelper(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_favorites);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteAdapter();
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter and the empty label exist, since loadFavorites uses both.
        loadFavorites();
    }

    private void loadFavorites() {
        RecordAction action = new RecordAction(this);
        // Read-only is enough for listing, and close follows right after, so no handle stays open
        // while the screen is shown.
        action.open(false);
        favorites.clear();
        favorites.addAll(action.listBookmarks());
        action.close();
        // The whole list is redrawn because it is replaced wholesale rather than changed item by
        // item.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void selectFavorite(Record record) {
        Intent data = new Intent();
        data.putExtra("selected_url", record.getURL());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Saving with an empty URL is refused; an empty title falls back to the URL.
     */
    private void showEditDialog(Record record) {
        DialogEditFavoriteCustomBinding dialogBinding = DialogEditFavoriteCustomBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.titleText.setText(R.string.edit_favorite);
        dialogBinding.titleInput.setText(record.getTitle());
        dialogBinding.urlInput.setText(record.getURL());
        dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.saveButton.setOnClickListener(v -> {
            String url = dialogBinding.urlInput.getText().toString().trim();
            // An empty URL leaves the dialog open and saves nothing.
            if (url.isEmpty()) return;
            String title = dialogBinding.titleInput.getText().toString().trim();
            RecordAction action = new RecordAction(this);
            action.open(true);
            action.updateBookmark(record.getURL(), TextUtils.isEmpty(title) ? url : title, url);
            action.close();
            dialog.dismiss();
            // Reloads from the database instead of editing the Record, whose fields are final.
            loadFavorites();
        });
        dialog.show();
    }

    private class FavoriteAdapter extends RecyclerView.Adapter<FavoriteHolder> {

        @NonNull
        @Override
        public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_favorite, parent, false);
            return new FavoriteHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
            Record record = favorites.get(position);
            holder.titleView.setText(record.getTitle());
            holder.urlView.setText(record.getURL());
            Bitmap favicon = faviconHelper.getFavicon(record.getURL());
            if (favicon != null) {
                holder.iconView.setImageBitmap(favicon);
            } else {
                // The fallback must be set explicitly because a recycled holder may still show
                // another site's icon.
                holder.iconView.setImageResource(R.drawable.icon_star_filled);
            }
            holder.itemView.setOnClickListener(v -> selectFavorite(record));
            holder.itemView.setOnLongClickListener(v -> {
                showEditDialog(record);
                // Returning true consumes the long press, so the click listener does not also fire
                // and close the screen.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }
    }

    private static class FavoriteHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView urlView;

        FavoriteHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_favicon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
        }
    }
}

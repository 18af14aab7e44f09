/*
 * Binds list rows for many screens through one adapter whose behaviour is chosen by an integer
 * item type fixed at construction. The constructor picks the row layout from that type, and
 * convert casts each item to the entity class that goes with the same type before filling views.
 * Types 0, 2 and 3 are routed to loadPreview, which only loads an image for type 2. Any type that
 * matches no branch inflates a layout but leaves it unfilled.
 */
package com.tordabex.home.parser.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.parser.entity.AppContentEntity;
import com.tordabex.home.parser.entity.AppDetailEntity;
import com.tordabex.home.parser.entity.AppEntity;
import com.tordabex.home.parser.entity.MarketEntity;
import com.tordabex.home.parser.entity.PermissionEntity;
import com.tordabex.home.parser.entity.SignEntity;
import com.tordabex.home.parser.entity.UsedEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.location.appyincang64.R;

import java.io.File;
import java.util.Locale;

public class AppCommonAdapter extends BaseQuickAdapter {

    /**
     * Selects both the layout and the binding branch; it must agree with the kind of objects
     * placed in the data list or the casts in convert fail.
     */
    public final int itemType;

    /**
     * The second argument is ignored; this form always uses item_app_content, whose view ids are
     * the ones the type 5 and type 7 branches fill.
     */
    public AppCommonAdapter(int type, Object obj) {
        super(R.layout.item_app_content);
        this.itemType = type;
    }

    public AppCommonAdapter(int type) {
        // Types not named here, such as 0 and 2, fall through to item_image_preview; for example
        // type 9 gives item_app_used and type 3 gives item_media.
        super(type == 6 ? R.layout.item_app_market :
                type == 8 ? R.layout.item_app_sign :
                        type == 9 ? R.layout.item_app_used :
                                type == 11 ? R.layout.item_app_permission :
                                        type == 10 ? R.layout.item_single_text :
                                                type == 4 ? R.layout.item_app_parser :
                                                        type == 3 ? R.layout.item_media : R.layout.item_image_preview);
        itemType = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, @Nullable Object o) {
        // types 0, 2 and 3 show file previews
        if (itemType == 0 || itemType == 2 || itemType == 3) {
            // Returning here skips all other branches; the item must be a File.
            loadPreview(holder, (File) o);
            return;
        }
        if (itemType == 4) {
            AppEntity appEntity = (AppEntity) o;
            holder.setImageDrawable(R.id.item_app_logo, appEntity.icon);
            holder.setText(R.id.item_app_name, appEntity.name);
            holder.setText(R.id.item_app_package, appEntity.apkPath);
        } else if (itemType == 10) {
            holder.setText(R.id.single_text_id, (String) o);
        } else if (itemType == 5) {
            AppContentEntity entity = (AppContentEntity) o;
            TextView tvContent = holder.getView(R.id.app_content_info);
            ProgressBar pbLoad = holder.getView(R.id.app_content_progress);
            // While loading, the info text is hidden and the spinner shown; otherwise the reverse,
            // so a recycled row never shows both.
            if (entity.loading == true) {
                tvContent.setVisibility(View.GONE);
                pbLoad.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                pbLoad.setVisibility(View.GONE);
            }
            holder.setText(R.id.app_content_name, entity.name);
            holder.setText(R.id.app_content_info, entity.info);
            // Fixed colours, sizes and weights are applied on every bind so recycled rows cannot
            // keep styling from another branch.
            int color_name = Color.parseColor("#8F99B3");
            int color_content = Color.parseColor("#3E4E78");
            TextView tvName = holder.getView(R.id.app_content_name);
            tvContent = holder.getView(R.id.app_content_info);
            tvName.setTextColor(color_name);
            tvContent.setTextColor(color_content);
            tvName.setTextSize(14);
            tvContent.setTextSize(18);
            tvContent.setTypeface(null, Typeface.BOLD);
            tvName.setTypeface(null, Typeface.NORMAL);
        } else if (itemType == 6) {
            MarketEntity market = (MarketEntity) o;
            holder.setText(R.id.app_market_name, market.name);
            holder.setImageDrawable(R.id.app_market_icon, market.icon);
        } else if (itemType == 7) {
            AppDetailEntity entity = (AppDetailEntity) o;
            holder.setText(R.id.app_content_name, entity.packageName);
            // A null permissions list counts as zero, so the row shows "0" rather than failing;
            // otherwise the list size is formatted in the default locale.
            int count = 0;
            if (entity.permissions != null) {
                count = entity.permissions.size();
            }
            String info = String.format(Locale.getDefault(), "%d", count);
            holder.setText(R.id.app_content_info, info);

            TextView tvName = holder.getView(R.id.app_content_name);
            TextView tvValue = holder.getView(R.id.app_content_info);
            ProgressBar progressBar = holder.getView(R.id.app_content_progress);
            // Here visible being true means loading: the value is hidden and the progress bar
            // shown.
            if (entity.visible) {
                tvValue.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                tvValue.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            int color;
            // The versionCode field picks one colour for both name and value: 1, 2 and 3 each have
            // their own colour, and any other value, for example 5, gets the grey #545A6A.
            if (entity.versionCode == 1) {
                color = Color.parseColor("#8BB410");
            } else if (entity.versionCode == 2) {
                color = Color.parseColor("#2D66FF");
            } else if (entity.versionCode == 3) {
                color = Color.parseColor("#FF0D0D");
            } else {
                color = Color.parseColor("#545A6A");
            }
            tvName.setTextColor(color);
            tvValue.setTextColor(color);
            tvName.setTextSize(14);
            tvValue.setTextSize(18);
            tvValue.setTypeface(null, Typeface.BOLD);
            tvName.setTypeface(null, Typeface.NORMAL);
        } else if (itemType == 8) {
            SignEntity entity = (SignEntity) o;
            holder.setText(R.id.app_sign_name, entity.key);
            holder.setText(R.id.app_sign_info, entity.value);
        } else if (itemType == 9) {
            UsedEntity entity = (UsedEntity) o;
            holder.setText(R.id.used_name, entity.name);
            holder.setText(R.id.used_info, entity.type);
            LinearProgressIndicator progressBar = holder.getView(R.id.used_progress);
            // The count is passed straight to the indicator, so it is measured against the
            // indicator's own maximum.
            progressBar.setProgress(entity.count);
        } else if (itemType == 11) {
            PermissionEntity entity = (PermissionEntity) o;
            holder.setText(R.id.info_permission_name, entity.name);
            holder.setText(R.id.info_permission_info, entity.label);
        }
    }

    /**
     * Only type 2 loads the image, with Glide's memory cache skipped so each bind decodes the file
     * again; for types 0 and 3 the view is left as inflated.
     */
    public void loadPreview(@NonNull BaseViewHolder holder, File path) {
        if (itemType == 2)
            Glide.with(mContext).load(path.getPath()).skipMemoryCache(true).into((ImageView) holder.getView(R.id.preview_image));
    }
}

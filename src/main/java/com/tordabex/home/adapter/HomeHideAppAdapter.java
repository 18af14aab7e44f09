/*
 * Lists hidden apps with a launch button, a security button and a tappable icon, each forwarded to
 * one OnItemActionListener. The app name and icon are looked up by package name through
 * NewGlideUtils on every bind. An auto-imported app that VirtualCore does not report as installed
 * gets a grayscale icon. A flag view shows whether the app's data is hidden.
 */
package com.tordabex.home.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.lib.client.core.VirtualCore;
import com.tordabex.glide.NewGlideUtils;
import com.tordabex.home.bean.HideAppBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class HomeHideAppAdapter extends BaseQuickAdapter<HideAppBean, BaseViewHolder> {

    private Context context;
    private OnItemActionListener listener;

    public HomeHideAppAdapter(Context context) {
        super(R.layout.item_hide_app_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HideAppBean info) {
        ImageView  iconView = holder.getView(R.id.iv_app_icon);
        ImageView hiddenFlagView = holder.getView(R.id.iv_hidden_flag);
        final Button btnLaunch = holder.getView(R.id.btn_launch);
        final Button btnSecurity = holder.getView(R.id.btn_security);
        holder.setText(R.id.tv_app_name,NewGlideUtils.getAppName(context,info.getPackageName()));
        NewGlideUtils.loadAppIcon(context, info.getPackageName(), iconView,
                android.R.drawable.sym_def_app_icon);

        // 灰度处理：自动导入且未通过VirtualCore校验的应用图标置灰
        if (info.isAutoImported() && !VirtualCore.get().isAppInstalled(info.getPackageName())) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0); // 0表示灰度
            ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(colorMatrix);
            iconView.setColorFilter(grayFilter);
        } else {
            // Clearing the filter matters because a reused row could otherwise keep the gray of an
            // app bound there earlier.
            iconView.setColorFilter(null); // 清除滤镜
        }

        // 内数据是否处于隐藏状态
        hiddenFlagView.setVisibility(info.isHidden() ? View.VISIBLE : View.GONE);

        // The position is read when the tap happens, so it follows inserts and removals made after
        // binding. It can be RecyclerView's NO_POSITION (-1) while the row is being removed.
        btnLaunch.setOnClickListener(v -> {
                // Taps do nothing until setOnItemActionListener has been called.
                if (listener != null) {
                    listener.onLaunch(holder.getAdapterPosition(), info);
                }
            });

            // 设置按钮点击事件
            btnSecurity.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSecurity(holder.getAdapterPosition(), info);
                }
            });

            iconView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onIcon(holder.getAdapterPosition(), info);
                }
            });

    }
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onLaunch(int position, HideAppBean info);
        void onSecurity(int position, HideAppBean info);
        void onIcon(int position, HideAppBean info);
    }
}

/*
 * Shows media items in a grid under a message giving their count, with a single close button that
 * back presses cannot bypass. The constructor installs the binding, then initViews sizes the
 * window, loads the adapter and builds a grid with at most three columns. Closing notifies
 * CallBack.onClose, when one was given, before dismissing.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogImportErrorBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.adapter.ImportMediaErrorAdapter;
import com.tordabex.home.bean.MediaFileItem;
import com.tordabex.widgets.GridItemDecoration;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

import java.util.List;

public class ImportMediaErrorDialog extends BaseDialog {

    private DialogImportErrorBinding binding;
    private List<MediaFileItem> files;
    private ImportMediaErrorAdapter adapter;
    private CallBack callback;
    /**
     * Starts at the three-column maximum; initViews narrows it for shorter lists and keeps it when
     * the list is null.
     */
    private int spanCount = 3;


    public ImportMediaErrorDialog(@NonNull Activity context, List<MediaFileItem> files, CallBack callback) {
        super(context);
        binding = DialogImportErrorBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setCancelable(false);
        this.files = files;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        adapter = new ImportMediaErrorAdapter();
        if (files != null) {
            // The item count fills the format placeholder of dialog_import_error_content. A null
            // list leaves the layout text as it is.
            binding.contentText.setText(String.format(getContext().getString(
                    R.string.dialog_import_error_content), files.size()));
            adapter.setNewData(files);
            // One item gives spanCount 1 and a single column; four items keep 3 and wrap to a
            // second row.
            if (files.size() < spanCount) {
                spanCount = files.size();
            }
        }
        binding.importList.setAdapter(adapter);
        binding.importList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        final int horizontalSpace = DensityUtil.dip2px(getContext(), 14.0F);
        final int verticalSpace = DensityUtil.dip2px(getContext(), 10.0F);
        // This uses the final spanCount, so spacing is computed for the same number of columns as
        // the GridLayoutManager.
        binding.importList.addItemDecoration(new GridItemDecoration(
                spanCount, horizontalSpace, verticalSpace));

        binding.confirmButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        if (this.callback != null) {
            this.callback.onClose();
        }
        dismiss();
    }

    public interface CallBack {
        void onClose();
    }
}

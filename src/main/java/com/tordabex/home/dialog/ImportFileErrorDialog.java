/*
 * Lists files in a grid under a message giving their count, with a single close button and back
 * presses disabled. The constructor installs the binding before initViews. initViews sizes the
 * window, fills the adapter and builds a grid whose column count shrinks to fit short lists.
 * Closing calls CallBack.onClose, when a callback is set, and then dismisses.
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
import com.tordabex.home.adapter.ImportFileErrorAdapter;
import com.tordabex.home.fileselector.bean.EssFile;
import com.tordabex.widgets.GridItemDecoration;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

import java.util.List;

public class ImportFileErrorDialog extends BaseDialog {

    private DialogImportErrorBinding binding;
    private List<EssFile> files;
    private ImportFileErrorAdapter adapter;
    private CallBack callback;
    /**
     * The upper bound on grid columns; initViews lowers it to the file count when fewer files are
     * given.
     */
    private int spanCount = 3;


    public ImportFileErrorDialog(@NonNull Activity context, List<EssFile> files, CallBack callback) {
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
        adapter = new ImportFileErrorAdapter();
        if (files != null) {
            // The file count fills the format placeholder in dialog_import_error_content. With a
            // null list the layout's own text is kept.
            binding.contentText.setText(String.format(getContext().getString(
                    R.string.dialog_import_error_content), files.size()));
            adapter.setNewData(files);
            // Two files make spanCount 2, so they fill the row without an empty third column; five
            // files keep 3 and wrap to a second row.
            if (files.size() < spanCount) {
                spanCount = files.size();
            }
        }
        binding.importList.setAdapter(adapter);
        binding.importList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        final int horizontalSpace = DensityUtil.dip2px(getContext(), 14.0F);
        final int verticalSpace = DensityUtil.dip2px(getContext(), 10.0F);
        // This gets the same spanCount as the layout manager, so the spacing matches the number of
        // columns.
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

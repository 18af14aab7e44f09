/*
 * Lists media files that failed to recover, with a count message above a grid built by
 * RecoverMediaErrorAdapter. Because the dialog is non-cancelable, its single confirm view is the
 * only exit, and it calls CallBack.onConfirm before dismissing. The constructor stores the list
 * and callback and then runs initView, which sizes the window, fills the adapter and sets the grid
 * columns from spanCount.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogRecoverErrorBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.adapter.RecoverMediaErrorAdapter;
import com.tordabex.widgets.GridItemDecoration;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

import java.io.File;
import java.util.List;

public class RecoverMediaErrorDialog extends BaseDialog {
    private CallBack callBack;
    private List<File> errorFiles;
    private DialogRecoverErrorBinding binding = DialogRecoverErrorBinding.inflate(LayoutInflater.from(getContext()));
    private RecoverMediaErrorAdapter adapter;
    /**
     * Starts at 3 and is reduced in initView only when the list holds fewer files.
     */
    private int spanCount = 3;

    private void onConfirmClick(View view) {
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onConfirm();
        }
        dismiss();
    }

    public RecoverMediaErrorDialog(@NonNull Activity activity, List<File> errorFiles, CallBack callBack) {
        super(activity);
        setContentView(this.binding.getRoot());
        setCancelable(false);
        this.errorFiles = errorFiles;
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        this.adapter = new RecoverMediaErrorAdapter();
        // If errorFiles is null, the message keeps the layout text, the adapter gets no data and
        // the grid keeps 3 columns.
        if (this.errorFiles != null) {
            // The message is dialog_import_error_content formatted with the number of files; for a
            // list of 4, the argument is 4.
            this.binding.contentText.setText(String.format(getContext().getString(R.string.dialog_import_error_content), new Object[]{Integer.valueOf(this.errorFiles.size())}));
            this.adapter.setNewData(this.errorFiles);
            // Narrowing the columns avoids empty columns: a single file gives a 1-column grid,
            // while 10 files stay at 3 columns across 4 rows.
            if (this.errorFiles.size() < this.spanCount) {
                this.spanCount = this.errorFiles.size();
            }
        }
        this.binding.recoverList.setAdapter(this.adapter);
        this.binding.recoverList.setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
        // spanCount is read after the adjustment above, so the layout manager and the decoration
        // agree on the column count.
        this.binding.recoverList.addItemDecoration(new GridItemDecoration(this.spanCount, DensityUtil.dp2px(getContext(), 14.0f), DensityUtil.dp2px(getContext(), 10.0f)));
        this.binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
    }

    public interface CallBack {
        void onConfirm();
    }
}

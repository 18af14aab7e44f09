/*
 * Edits a file name while keeping its extension out of the text box. The constructor inflates the
 * binding and wires the views at once, so the dialog is ready before it is shown. The box starts
 * with the base name, and a clear icon shows while it has text. Save trims the input, rejects an
 * empty result with a toast, re-attaches the extension taken from the original name, and passes
 * the full name to CallBack before dismissing.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogSetUpRenameLayoutBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.location.appyincang64.R;

/**
 * Dialog to set file name
 */
public class SetUpRenameDialog extends BaseDialog {
    private DialogSetUpRenameLayoutBinding binding;
    private String initialName;
    private CallBack callBack;

    public SetUpRenameDialog(@NonNull Activity context, String currentName, CallBack callBack) {
        super(context);
        this.initialName = currentName;
        this.callBack = callBack;
        binding = DialogSetUpRenameLayoutBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        initViews();
    }

    /**
     * Get file extension
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // A dot at index 0 or at the end yields no extension: "notes.txt" gives "txt", while
        // ".hidden" and "draft." give "".
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex > 0 && lastDotIndex < fileName.length() - 1) {
            return fileName.substring(lastDotIndex + 1);
        }
        return "";
    }

    /**
     * Get file name without extension
     */
    private String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Cuts at the last dot unless it is at index 0: "archive.tar.gz" gives "archive.tar",
        // ".hidden" stays whole, and "draft." gives "draft".
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex > 0) {
            return fileName.substring(0, lastDotIndex);
        }
        return fileName;
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // Show current file name (without extension)
        if (!TextUtils.isEmpty(initialName)) {
            String nameWithoutExt = getFileNameWithoutExtension(initialName);
            binding.renameInput.setText(nameWithoutExt);
            binding.renameInput.setSelection(nameWithoutExt.length());
        }

        // The 100-character cap covers only the base name; the extension added on save can make
        // the final name longer.
        binding.renameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        binding.clearIcon.setOnClickListener(this::onClearClick);

        // Monitor input changes to control clear button display
        binding.renameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon in step with the text; it is hidden only when the box is
                // empty.
                binding.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        binding.cancelText.setOnClickListener(this::onCancelClick);
        binding.saveText.setOnClickListener(this::onConfirmClick);
    }

    private void onClearClick(View v) {
        binding.renameInput.setText("");
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        String newName = binding.renameInput.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(getContext().getString(R.string.rename_empty_tip));
            return;
        }

        // Add original file extension to new name
        String extension = getFileExtension(initialName);
        String finalName = TextUtils.isEmpty(extension) ? newName : newName + "." + extension;

        if (callBack != null) {
            callBack.onRename(finalName);
        }
        dismiss();
    }

    public interface CallBack {
        void onRename(String newName);
    }
}

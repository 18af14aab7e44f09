/*
 * Shows a bottom sheet with a title, an info line and a list of PermissionEntity rows. Tapping a
 * row opens a mode 1 ShareDialog whose title is the entry's name and whose content is its label.
 * title, info and items must be filled before onCreateView runs, because they are read there once
 * and the list is handed to the adapter. onStart sizes the window to full width and 70% of the
 * screen height at the bottom.
 */
package com.tordabex.home.parser.ui.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.PermissionEntity;
import com.tordabex.home.parser.ui.adapter.AppCommonAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionDialog extends DialogFragment {

    /**
     * The argument 11 is passed to AppCommonAdapter unchanged. The adapter lives with the
     * fragment, so each recreated view binds the same instance.
     */
    public final AppCommonAdapter adapter = new AppCommonAdapter(11);

    /**
     * Rows are looked up here by adapter position in onItemClick, so this list and the adapter's
     * data must stay in the same order.
     */
    public final List<PermissionEntity> items = new ArrayList<>();

    public String title;

    public String info;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_permission_info, container, false);
        ((TextView) view.findViewById(R.id.bottom_permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.bottom_permission_info)).setText(info);
        // The close button is used only as a View here, so it needs no cast.
        view.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_permission_recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(items);
        adapter.setOnItemClickListener(this::onItemClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: 1920 pixels of screen height times 0.7 gives a 1344-pixel-tall sheet.
            lp.height = (int)(dm.heightPixels * 0.7);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is taken from the adapter and used directly as the index into items.
        PermissionEntity entity = items.get(position);
        ShareDialog shareDialog = new ShareDialog(getContext(), 1);
        shareDialog.title = entity.name;
        shareDialog.content = entity.label;
        shareDialog.show();
    }
}

/*
 * Shows a bottom sheet that lists plain content items under a caller-supplied title. Tapping an
 * item opens a mode 1 ShareDialog with the same title and that item as its content. items and
 * title must be set before the view is created, since onCreateView reads both once. onStart gives
 * the window full width, 70% of the screen height and bottom gravity.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.ui.adapter.AppCommonAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public final class ContentInfoDialog extends DialogFragment {

    /**
     * The argument 10 is passed to AppCommonAdapter unchanged. The adapter is kept across view
     * recreation because it is a field of the fragment.
     */
    public final AppCommonAdapter adapter = new AppCommonAdapter(10);

    /**
     * The list is a raw type, so any object can be added. ShareDialog mode 1 casts its content to
     * String, so a tapped item must be a String or that dialog fails while it is being created.
     */
    public final List items = new ArrayList();

    /**
     * One value serves as both the sheet header and the title of the ShareDialog opened from a
     * row.
     */
    public String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_content_info, container, false);
        ((TextView) view.findViewById(R.id.bottom_content_title)).setText(title);
        ((ImageView) view.findViewById(R.id.close_btn)).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_content_recycler);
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
            // For a display 2000 pixels tall this sets the height to 1400 pixels. Width and
            // gravity make the window a full-width bottom sheet.
            lp.height = (int)(dm.heightPixels * 0.7);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row shares the dialog-wide title, and only the content differs per item.
        ShareDialog shareDialog = new ShareDialog(getContext(), 1);
        shareDialog.title = title;
        shareDialog.content = items.get(position);
        shareDialog.show();
    }
}

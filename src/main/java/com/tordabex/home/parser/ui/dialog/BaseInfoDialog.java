/*
 * Shows a bottom sheet that lists BaseInfoEntity rows. Tapping a row opens a mode 1 ShareDialog
 * holding that row's title and content, so the user can copy or share it. The caller must fill
 * items before the view is built, because onCreateView hands that list to the adapter and
 * onItemClick reads it back by position. onStart then sizes the window to full width and 70% of
 * the screen height, pinned to the bottom edge.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.BaseInfoEntity;
import com.tordabex.home.parser.ui.adapter.CustomMultiItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public final class BaseInfoDialog extends DialogFragment {

    /**
     * Created along with the fragment rather than in onCreateView, so a recreated view gets the
     * same adapter instance bound to its new RecyclerView.
     */
    public final CustomMultiItemAdapter adapter = new CustomMultiItemAdapter(0);

    /**
     * onItemClick indexes this list with the adapter position, so the adapter must show these rows
     * in this order.
     */
    public final List<BaseInfoEntity> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_base_info, container, false);
        ((ImageView) view.findViewById(R.id.close_btn)).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_base_recycler);
        // A vertical divider is drawn between consecutive rows of the list.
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
            // The cast truncates, so a display 2401 pixels tall gives (int)(1680.7) = 1680 pixels
            // of dialog height.
            lp.height = (int)(dm.heightPixels * 0.7);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * position comes straight from the adapter click and is used unchecked as an index into items.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseInfoEntity entity = items.get(position);
        ShareDialog shareDialog = new ShareDialog(getContext(), 1);
        shareDialog.title = entity.title;
        shareDialog.content = entity.content;
        shareDialog.show();
    }
}

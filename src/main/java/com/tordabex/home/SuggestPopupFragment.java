/*
 * Shows a vertical list of search suggestions backed by SuggestAdapter. onCreateView inflates a
 * bare RecyclerView as the fragment's root. onActivityCreated, which runs after it, attaches the
 * click listener, layout manager, divider spacing and adapter, so the setup depends on the view
 * already existing.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.base.BaseFragment;
import com.tordabex.base.BaseRecyclerAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.location.appyincang64.R;

public class SuggestPopupFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Created with the fragment rather than its view, so the same adapter and data are reattached
     * if the view is rebuilt.
     */
    private SuggestAdapter adapter = new SuggestAdapter();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemLongClick(View view, String s) {
            }
            @Override
            public void onItemClick(View view, String s) {
                if (TextUtils.isEmpty(s)) return;

            }
        });
        // recyclerView is non-null here only because onCreateView has already run and assigned it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing between rows comes from the list_divider dimension resource.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.list_divider));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated RecyclerView is the whole fragment view; attachToRoot is false because the
        // fragment manager adds it to the container itself.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recyclerview, container, false);
        return recyclerView;
    }
}

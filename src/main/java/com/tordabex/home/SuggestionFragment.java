/*
 * Shows text suggestions in a full-size white RecyclerView built in code and reports a tapped one
 * to the host activity. The list and adapter belong to the fragment rather than to its view. So
 * setSuggestions can refill them at any time, and the view reads whatever they hold when it gets
 * the adapter.
 */
package com.tordabex.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword suggestions laid over the location picker's map. A tap hands the suggestion to
 * LocationSelectActivity.selectSuggestion.
 */
public class SuggestionFragment extends Fragment {

    private final List<String> suggestions = new ArrayList<>();
    private final SuggestionAdapter adapter = new SuggestionAdapter();

    /** May be called before the view exists; the list shows once it is created. */
    public void setSuggestions(List<String> list) {
        // The input is copied rather than kept, so later changes to the caller's list don't show.
        // A null list leaves the suggestions empty.
        suggestions.clear();
        if (list != null) {
            suggestions.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The white background lets the list hide the map beneath it.
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private void onSuggestionClick(String suggestion) {
        // getActivity() is null once the fragment is detached, and instanceof is false for null or
        // for another host, so such taps are ignored.
        if (getActivity() instanceof LocationSelectActivity) {
            ((LocationSelectActivity) getActivity()).selectSuggestion(suggestion);
        }
    }

    private class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String suggestion = suggestions.get(position);
            holder.text.setText(suggestion);
            // The listener is set on every bind, so a recycled row reports the suggestion it now
            // shows rather than the one it was first bound to.
            holder.itemView.setOnClickListener(v -> onSuggestionClick(suggestion));
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View itemView) {
                super(itemView);
                // simple_list_item_1 is a single TextView with the id text1.
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}

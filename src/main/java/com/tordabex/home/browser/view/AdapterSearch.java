/*
 * Binds Record items to suggestion rows, reusing the row the list hands back for recycling and
 * inflating the given layout only when there is none, then writing each record's title and URL
 * into the two text views.
 */
package com.tordabex.home.browser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.browser.database.Record;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Suggestion rows under the url field: the page title over its URL. The URL sits in dateView,
 * where the click handler reads it.
 */
public class AdapterSearch extends ArrayAdapter<Record> {

    /**
     * Kept here so getView can inflate the same layout passed to the superclass.
     */
    private final int layoutResId;

    public AdapterSearch(Context context, int layoutResId, List<Record> list) {
        super(context, layoutResId, list);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Passing the parent with attachToRoot false lets the layout's parameters apply while
            // the list itself attaches the row.
            view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // The item comes from the list given to the constructor, so changes to that list show
        // after the adapter is notified.
        Record record = getItem(position);
        TextView titleView = view.findViewById(R.id.titleView);
        TextView dateView = view.findViewById(R.id.dateView);
        titleView.setText(record.getTitle());
        dateView.setText(record.getURL());
        return view;
    }
}

/*
 * Binds a list of plain strings into rows of the search-suggestion layout. The base adapter asks
 * for the layout id and a holder, then passes each string and its holder to bindItem to fill the
 * row's title.
 */
package com.tordabex.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.base.BaseRecyclerAdapter;
import com.location.appyincang64.R;

public class SuggestAdapter extends BaseRecyclerAdapter<String, SuggestAdapter.TitleHolder> {
    @Override
    protected TitleHolder createViewHolder(View view, int viewType) {
        return new TitleHolder(view);
    }

    @Override
    protected void bindItem(String title, TitleHolder holder, int position) {
        // The string is shown as-is; the adapter applies no formatting or null handling of its
        // own.
        holder.titleView.setText(title);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every row uses one layout, whatever the viewType.
        return R.layout.search_suggest_item;
    }
    static class TitleHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TitleHolder(View itemView) {
            super(itemView);
            // The holder looks up the title view once, so binding a recycled row only sets text.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

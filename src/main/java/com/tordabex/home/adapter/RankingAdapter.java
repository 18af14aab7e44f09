/*
 * Shows a ranked list in which each row displays its one-based rank, an app name and a percentage
 * string taken from a RankingBean. The first three ranks get one rank color and all other ranks a
 * second color. Views are inflated from a single row layout and looked up once per holder.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.bean.RankingBean;
import com.location.appyincang64.R;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    private List<RankingBean> rankings;

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type, so RecyclerView
        // reuses a holder only at the position it was built for.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RankingBean bean = rankings.get(position);
        holder.positionView.setText((position + 1) + "");
        // Positions 0, 1 and 2 are ranks 1 to 3; position 3 shows "4" and takes the other color.
        if (position <= 2) {
            holder.positionView.setTextColor(Color.parseColor("#e00000"));
        } else {
            holder.positionView.setTextColor(Color.parseColor("#0066ff"));
        }
        holder.titleView.setText(bean.getAppname());
        holder.percentView.setText(bean.getPercentage());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView positionView;

        TextView titleView;

        TextView percentView;

        public ViewHolder(View view) {
            super(view);
            positionView = view.findViewById(R.id.ranking_position);
            titleView = view.findViewById(R.id.ranking_app_title);
            percentView = view.findViewById(R.id.ranking_app_percent);
        }
    }
}

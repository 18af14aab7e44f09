/*
 * Shows a list of address strings, one text row each, and forwards row taps to an
 * OnRecyclerItemClickListener with the row's position. Each bound holder is recorded in a map
 * keyed by position. Because the view type equals the position, each row keeps holders of its own
 * type.
 */
package com.tordabex.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAddressAdapter extends RecyclerView.Adapter<EditAddressAdapter.ViewHolder> {

    private List<String> addresses;
    private OnRecyclerItemClickListener clickListener;
    private Map<Integer, ViewHolder> holders;

    public EditAddressAdapter(List<String> addresses, OnRecyclerItemClickListener clickListener) {
        this.addresses = addresses;
        this.clickListener = clickListener;
        this.holders = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String address = addresses.get(position);
        holder.addressText.setText(address);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound, not one read at
                    // tap time.
                    notifyItemClick(position, v);
                }
            });
        }
        // Keeps the latest holder bound at each position, replacing any earlier one for that
        // position.
        holders.put(position, holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edir_address_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is only
        // ever reused for the same position.
        return position;
    }

    private void notifyItemClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView addressText;

        public ViewHolder(View view) {
            super(view);
            addressText = view.findViewById(R.id.address_info);
        }
    }

}

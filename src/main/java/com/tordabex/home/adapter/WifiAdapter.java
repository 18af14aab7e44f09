/*
 * Lists recorded Wi-Fi entries, each row showing the BSSID, SSID and MAC and a "记录 n" label in
 * which n is the one-based position. Bound holders are remembered by position in holderMap, so
 * highlightItem can recolor rows directly without rebinding them. Click and long-click listeners
 * receive the view and its layout position. They must be set before rows bind, because they are
 * attached only during binding. removeItem deletes an entry and rebinds the later rows so their
 * labels renumber.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.bean.WifiBean;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.ViewHolder> {

    private List<WifiBean> wifiList;

    /**
     * Holds the holder most recently bound at each position; a later bind at the same position
     * overwrites the entry.
     */
    private Map<Integer, ViewHolder> holderMap;

    private OnRecyclerItemClickListener itemClickListener;

    private onRecyclerItemLongClickListener itemLongClickListener;

    /**
     * Set to -1 through defaultPosition at construction and again after each removal.
     */
    private int currentPosition;

    public WifiAdapter(List<WifiBean> wifiList) {
        this.wifiList = wifiList;
        holderMap = new HashMap<>();
        currentPosition = defaultPosition();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the position it was
        // built for. This also keeps a highlight color from carrying over to another row.
        return position;
    }

    @Override
    public int getItemCount() {
        // wifiList must not be null; the constructor stores whatever list it is given.
        return wifiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WifiBean bean = wifiList.get(position);
        holder.bssidView.setText(bean.getBSSID());
        holder.ssidView.setText(bean.getSSID());
        holder.macView.setText(bean.getMAC());
        holder.dateView.setText("记录" + (position + 1));
        // The highlight on bind applies only when the "wifi_modify_switch" preference is true and
        // this row is currentPosition. The preference is read again on every bind.
        Boolean modifySwitchNotify = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp().getBaseContext()).getBoolean("wifi_modify_switch", false);
        if (position == currentPosition && modifySwitchNotify) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#0066ff"));
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
        }
        holderMap.put(position, holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;

        TextView ssidView;

        TextView bssidView;

        TextView macView;

        TextView dateView;

        public ViewHolder(View view) {
            super(view);
            macView = view.findViewById(R.id.wifi_mac);
            ssidView = view.findViewById(R.id.wifi_ssid);
            bssidView = view.findViewById(R.id.wifi_bssid);
            dateView = view.findViewById(R.id.save_date);
            itemLayout = view.findViewById(R.id.wifi_item);
        }
    }

    public void highlightItem(int position) {
        for (Map.Entry<Integer, ViewHolder> holders : holderMap.entrySet()) {
            ViewHolder holder = holders.getValue();
            // Every remembered holder is recolored: the matching position gets the highlight and
            // all others get #ffffff, so at most one remembered row stays highlighted. Holders not
            // in the map are left untouched.
            if (holders.getKey() == position) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#0066ff"));
            } else {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public WifiBean removeItem(int position) {
        // An index past the end returns null and changes nothing; for example, with 3 entries,
        // position 3 or higher is rejected.
        if (position > wifiList.size() - 1) {
            return null;
        }
        WifiBean bean = wifiList.remove(position);
        notifyItemRemoved(position);
        currentPosition = defaultPosition();
        // Rows after the removed one must rebind to renumber their labels. Removing index 1 of 4
        // leaves 3 entries and rebinds indices 1 and 2, while removing the last entry needs no
        // range update.
        if (position != wifiList.size()) {
            notifyItemRangeChanged(position, wifiList.size() - position);
        }
        return bean;
    }

    private int defaultPosition() {
        return -1;
    }

    /**
     * getLayoutPosition reports where the row is currently drawn, and it is read at tap time
     * rather than at bind time.
     */
    private void onItemClick(ViewHolder holder, View v) {
        itemClickListener.onItemClick(v, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(ViewHolder holder, View v) {
        itemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onRecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(onRecyclerItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}

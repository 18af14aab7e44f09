/*
 * Base RecyclerView adapter that keeps a list of selected adapter positions. setSelected and
 * toggleSelected add or remove positions, honoring the subclass's canSelect and a maxSelection cap
 * where -1 means no limit, and rebind the affected item. After each call the listener gets the new
 * count, but only when that count differs from the last one reported. The list can be written into
 * a Bundle as a Serializable.
 */
package com.tordabex.widgets;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>{
    protected DragSelectRecyclerViewAdapter() {
    }

    private SelectionListener selectionListener;
    /**
     * -1 never equals a list size, so the first notification always reaches the listener.
     */
    private int lastSelectedCount = -1;
    private int maxSelection = -1;
    private ArrayList<Integer> selectedIndices = new ArrayList<>();

    private void notifySelectionChanged() {
        // A call that changes nothing, or leaves the count the same, sends no callback.
        if(lastSelectedCount == selectedIndices.size()) {
            return;
        }

        lastSelectedCount = selectedIndices.size();

        if(selectionListener != null) {
            selectionListener.onSelectionChanged(lastSelectedCount);
        }
    }

    public final boolean isSelected(int index) {
        return selectedIndices.contains(index);
    }

    public void saveState(Bundle outState) {
        saveSelectedIndices("selected_indices", outState);
    }

    public void saveSelectedIndices(String key, Bundle outState) {
        // The ArrayList goes in as a Serializable and must be read back under the same key.
        outState.putSerializable(key, selectedIndices);
    }

    public final void setSelected(int index, boolean selected) {
        // Deselecting, and selecting an index that canSelect refuses, both take the removal path.
        final boolean canDoSelection = canSelect(index) && selected;
        if(canDoSelection) {
            if(!selectedIndices.contains(index)
                    && ((maxSelection == -1) || (selectedIndices.size()  < maxSelection))) {
                selectedIndices.add(index);
                notifyItemChanged(index);
            }
        } else {
            if (selectedIndices.contains(index)) {
                // The cast to Integer calls remove(Object), deleting the value, rather than
                // remove(int), which would delete by list position.
                selectedIndices.remove((Integer) index);
                notifyItemChanged(index);
            }
        }

        notifySelectionChanged();
    }

    public final boolean toggleSelected(int index) {
        boolean selected = false;

        if(canSelect(index)) {
            if(selectedIndices.contains(index)) {
                selectedIndices.remove((Integer) index);
            } else if((maxSelection == -1) || (selectedIndices.size() < maxSelection)) {
                // At the cap an unselected index stays unselected and false is returned, though
                // the item is still rebound below.
                selectedIndices.add(index);
                selected = true;
            }

            notifyItemChanged(index);
        }

        notifySelectionChanged();
        return selected;
    }

    @CallSuper
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Tags the item view with its holder so code that has only the view can reach the holder;
        // overrides must call super.
        holder.itemView.setTag(holder);
    }

    protected boolean canSelect(int index) {
        return true;
    }


    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}

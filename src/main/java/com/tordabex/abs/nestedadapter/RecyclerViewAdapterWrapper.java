/*
 * Adapter that forwards count, type, id, holder and lifecycle calls to a wrapped adapter, so
 * subclasses can override only the calls they want to change. The constructor subscribes to the
 * wrapped adapter's change events and re-announces each one on this wrapper with the same
 * positions. Observer registration is also routed to the wrapped adapter rather than kept on the
 * wrapper.
 */
package com.tordabex.abs.nestedadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description：Adapter的包装类，可以通过继承该类复写onCreateViewHolder、onBindViewHolder等方法
 */
public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter {
    
    /**
     * Set once in the constructor; a null adapter fails there with a NullPointerException when the
     * observer is registered on it.
     */
    protected final RecyclerView.Adapter wrappedAdapter;

    public RecyclerViewAdapterWrapper(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        // Change events of the wrapped adapter are replayed here with unshifted positions, e.g. an
        // insert at 2 in the wrapped adapter is announced as an insert at 2 on this adapter.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                RecyclerViewAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                RecyclerViewAdapterWrapper.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                RecyclerViewAdapterWrapper.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is announced as a single item move from fromPosition to
                // toPosition; itemCount is not passed on.
                RecyclerViewAdapterWrapper.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                RecyclerViewAdapterWrapper.this.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    /**
     * Observers that attach through this wrapper, including a RecyclerView given it as adapter,
     * are registered on the wrapped adapter and so hear its notifications directly.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    /**
     * Only this adapter's own flag is set; the wrapped adapter's flag is not touched.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Mirrors registration: removes the observer from the wrapped adapter, where
        // registerAdapterDataObserver placed it.
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
    
}

/*
 * Wraps another adapter and can add a header row before and a footer row after its rows, shifting
 * wrapped positions by one when a header exists. Header and footer use their own view types and
 * are shown as ready-made views with no binding. On attach, the layout manager decides their span:
 * a span size lookup for grids, full-span layout params for staggered grids.
 */
package com.tordabex.abs.nestedadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SmartRecyclerAdapter extends RecyclerViewAdapterWrapper {

    /**
     * Reserved negative types; the wrapped adapter's types are returned unchanged and share the
     * same number space.
     */
    private static final int HEADER_VIEW = -1;
    private static final int FOOTER_VIEW = -2;

    private View headerView;
    private View footerView;
    private RecyclerView.LayoutManager layoutManager;

    public SmartRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean hasFooterView() {
        return footerView != null;
    }

    /**
     GridLayoutManager 中 header、footer 对应的 item 占满一行
     */
    private void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // With 3 spans, a header at position 0 or a footer at the last position returns 3 and
            // fills the row; every other position returns 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    boolean isHeaderPre = position == 0 && isHeaderVisible(SmartRecyclerAdapter.this);
                    boolean isFooterPre = position == getItemCount() - 1 && isFooterVisible(SmartRecyclerAdapter.this);
                    return isHeaderPre || isFooterPre ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: 5 wrapped rows with both header and footer give 7 rows.
        return itemCount + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    @Override public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return HEADER_VIEW;
        }
        if (hasFooterView() && position == this.getItemCount() - 1) {
            return FOOTER_VIEW;
        }
        // The wrapped position is one less when a header occupies position 0; e.g. with a header,
        // position 3 asks the wrapped adapter for the type of row 2.
        int itemViewType = position;
        if (hasHeaderView()) {
            itemViewType = position - 1;
        }
        return super.getItemViewType(itemViewType);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The change is announced through the wrapped adapter, whose observer from the wrapper
        // constructor re-announces it on this adapter.
        getWrappedAdapter().notifyDataSetChanged();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read once here, so a layout manager set after attach gets neither the span lookup nor
        // the staggered full-span params.
        this.layoutManager = recyclerView.getLayoutManager();
        applySpanSizeLookup(this.layoutManager);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer are ready-made views, so nothing is bound; wrapped rows are bound at
        // the position minus the header offset.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        if (hasHeaderView()) {
            position = position - 1;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == HEADER_VIEW) {
            itemView = headerView;
        }
        else if (viewType == FOOTER_VIEW) {
            itemView = footerView;
        }
        
        if (itemView != null) {
            // 瀑布流中 header、footer 占满整行
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Keeps the view's width and height when present, else uses match-parent by
                // wrap-content; either way the row spans all columns.
                ViewGroup.LayoutParams originalLP = itemView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams newLP = null;
                if (originalLP != null) {
                    newLP = new StaggeredGridLayoutManager.LayoutParams(originalLP.width, originalLP.height);
                }
                else {
                    newLP = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                newLP.setFullSpan(true);
                itemView.setLayoutParams(newLP);
            }
            return new RecyclerView.ViewHolder(itemView) { };
        }
        
        return super.onCreateViewHolder(parent, viewType);
    }

    static boolean isFooterVisible(SmartRecyclerAdapter smartRecyclerAdapter) {
        return smartRecyclerAdapter.hasFooterView();
    }

    static boolean isHeaderVisible(SmartRecyclerAdapter smartRecyclerAdapter) {
        return smartRecyclerAdapter.hasHeaderView();
    }
    
}

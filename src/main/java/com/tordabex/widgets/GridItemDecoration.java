/*
 * Item decoration for a grid that puts half the spacing on the inner sides of columns and a fixed
 * bottom gap under every item, while the outer edges get no horizontal padding. The column is
 * taken from the adapter position, which assumes every item fills one span.
 */
package com.tordabex.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int bottomSpacing;

    public GridItemDecoration(int spanCount, int spacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom gap is added whenever an adapter is set, including single-column lists.
        if (parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            // With one column no horizontal offsets are added.
            if (spanCount > 1) {
                // With spanCount 3, position 0 gives 1 (first column, right side only), 1 gives 2
                // (middle, both sides) and 2 gives 0 (last column, left side only).
                int columnIndex = (position + 1) % spanCount; // 当前Item位于第几列
                if (columnIndex == 0) {
                    // 最后一列
                    outRect.left = spacing / 2;
                } else if (columnIndex == 1) {
                    // 第一列
                    outRect.right = spacing / 2;
                } else {
                    // 中间列
                    outRect.left = spacing / 2;
                    // Neighbouring items end up spacing apart; an odd spacing loses a pixel to
                    // integer division, so 5 gives 2 plus 2.
                    outRect.right = spacing / 2;
                }
            }
            // 每一项添加底部间距
            outRect.bottom = bottomSpacing;
        }
    }

}

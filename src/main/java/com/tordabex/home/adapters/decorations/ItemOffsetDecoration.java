/*
 * Adds the same pixel gap on all four sides of every RecyclerView item. The gap is given either
 * directly in pixels or as a dimension resource that is converted to pixels.
 */
package com.tordabex.home.adapters.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int i) {
        this(context.getResources().getDimensionPixelSize(i));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add the offset, so two items end up twice the offset apart (8px
        // gives 16px), while the outer edges get a single offset.
        outRect.set(offset, offset, offset, offset);
    }
}

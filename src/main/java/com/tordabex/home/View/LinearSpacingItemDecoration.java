/*
 * Adds the same gap below every item of a RecyclerView. The gap is the spacing value in pixels
 * given to the constructor.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向的间隔（纵向布局）
 */

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {


    private int spacing;


    public LinearSpacingItemDecoration(Context context, int spacing) {

        this.spacing = spacing;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so the last item also gets the gap. With spacing 20,
        // every row has 20 px below it.
        outRect.bottom = spacing;


    }

}

/*
 * Horizontal RecyclerView that snaps the item nearest its centre into the middle. It reports a
 * selection when a user drag comes to rest. initGallery, run from the constructor, installs the
 * layout manager, the snap helper and a scroll listener. The listener passes layoutManager to the
 * snap helper to find the centred child. The dragging flag ties a DRAGGING state to the next IDLE
 * state, so only scrolls the user started produce a callback.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RvGallery extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * True from the start of a user drag until the scroll that follows it settles.
     */
    private boolean dragging;

    public RvGallery(Context context) {
        this(context, null);
    }

    public RvGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGallery();
    }

    private OnItemSelectedListener itemSelectedListener;

    private void initGallery() {
        recyclerView = this;
        //布局管理器（设置方向）
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //LinearSnapHelper可以实现item居中效果
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        // A fling after a drag passes through SETTLING before IDLE, so it is still
                        // reported once, at its final position.
                        if (dragging) {
                            View centerView = snapHelper.findSnapView(layoutManager);
                            int pos = recyclerView.getChildLayoutPosition(centerView);
                            // No callback when the adapter holds one item or fewer.
                            if (itemSelectedListener != null && recyclerView.getAdapter().getItemCount() > 1) {
                                // The reported index is the layout position minus one: a centred
                                // child at position 3 is reported as 2.
                                itemSelectedListener.onItemSelected(pos - 1);
                            }
                            // Cleared so later programmatic scrolls to idle do not report again.
                            dragging = false;
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        dragging = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int i);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
}

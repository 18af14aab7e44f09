package com.tordabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 卡片堆栈控件: the frame whose cards a CardStackAdapter creates, places and animates. It holds
 * the spacing the adapter reads in attachLayout and the listener told about a chosen card.
 */
public class CardStackLayout extends FrameLayout {

    private float cardGap;
    private float cardGapBottom;
    private int parallaxScale;
    private boolean parallaxEnabled;
    private boolean reversed;
    private OnCardSelectedListener onCardSelectedListener;

    public CardStackLayout(Context context) {
        super(context);
    }

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the cards with one per adapter position.
     */
    public void setAdapter(CardStackAdapter adapter) {
        removeAllViews();
        adapter.attachLayout(this);
        for (int position = 0; position < adapter.getCount(); position++) {
            adapter.addCard(position);
        }
    }

    public float getCardGap() {
        return cardGap;
    }

    public float getCardGapBottom() {
        return cardGapBottom;
    }

    public int getParallaxScale() {
        return parallaxScale;
    }

    public boolean isParallaxEnabled() {
        return parallaxEnabled;
    }

    public boolean isReversed() {
        return reversed;
    }

    public OnCardSelectedListener getOnCardSelectedListener() {
        return onCardSelectedListener;
    }

    public interface OnCardSelectedListener {
        void onCardSelected(View view, int position);
    }
}

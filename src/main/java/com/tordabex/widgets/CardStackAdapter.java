/*
 * Builds and animates a vertical stack of card views in a CardStackLayout. attachLayout must run
 * before addCard: it copies gaps, parallax settings and top padding from the layout and sizes the
 * cards array. Touches on each card reach onTouch, which drags cards downward, turns a short press
 * into onClick, and otherwise animates every card back to its top slot. onClick raises the chosen
 * card, drops the rest and then notifies the layout's listener.
 */
package com.tordabex.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆栈适配器
 *
 */
public abstract class CardStackAdapter implements View.OnTouchListener, View.OnClickListener {

    // 卡片堆栈控件
    private CardStackLayout cardStackLayout;
    // 用户可滑动距离用于判断是否属于滑动操作
    private float swipeThreshold;
    // 堆栈高度
    private int stackHeight;
    // 底部间距
    private int bottomMargin;
    // 卡片高度 = stackHeight - bottomMargin  - swipeThreshold - getCount() * cardGapBottom
    private int cardHeight;
    //  卡片之间的间距
    private float cardGap;
    //  不同卡片之间的底部间距
    private float cardGapBottom;
    //  视差重叠倍率
    private int parallaxScale;
    //  卡片是否从底部开始展示
    private boolean reversed;
    //卡片是否支持视差重叠
    private boolean parallaxEnabled;
    //  选中卡片位置
    private int selectedPosition = -1;
    // 拖动距离缩放比例
    private float dragScale;

    //  顶部卡片默认偏移量
    private int topOffset;
    //  卡片顶部内边距
    private int cardPaddingTop;

    //  触摸滑动开始坐标 滑动结束坐标
    private float touchStartY = -1;
    /**
     * Previous raw Y, used to sum the total travel.
     */
    private float lastTouchY;

    // 是否可响应触摸
    private boolean animating;
    //  卡片集合
    private View[] cards;
    // 累计移动距离
    private float moveDistance;

    public abstract View createCardView(int position, ViewGroup parent);

    public abstract int getCount();

    private void onCardSelected(View card) {
        setAnimating(true);
        if (cardStackLayout.getOnCardSelectedListener() != null) {
            cardStackLayout.getOnCardSelectedListener().onCardSelected(card, selectedPosition);
        }
    }

    private void moveCards(int position, float moveY) {
        //  position 被拖动卡片位置
        if (moveY < 0) {
            // Only downward drags, with a positive moveY, move cards.
            return;
        }
        if (position < 0 || position >= getCount()) {
            return;
        }

        // 从被拖动卡片起依次向后移动
        for (int i = position; i < getCount(); i++) {
            View view = cards[i];
            float translate = moveY / dragScale;
            int offset;
            if (parallaxEnabled) {
                // parallaxScale / 3 divides integers. A positive scale gives cards nearer the
                // dragged one larger offsets, for example 4 for card 0 and 2 for card 2 of three;
                // a negative scale such as -6 gives 2*i+1, so later cards move farther.
                if (parallaxScale > 0) {
                    // 视差重叠
                    offset = getCount() + 1 - i;
                    translate *= parallaxScale / 3;
                } else {
                    // 视差重叠
                    offset = (-1) * parallaxScale / 3 * i + 1;
                }
            } else {
                // Without parallax all cards share one multiple, for example 7 for 3 cards.
                offset = 2 * getCount() + 1;
            }
            // Rebuilt from the resting top on each event, so moves do not accumulate.
            view.setY(getTopY(i) + offset * translate);
        }
    }


    private void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * The end action runs before touches are re-enabled, and only the reset path clears the
     * selection.
     */
    private void animateCards(List<Animator> animators, Runnable endAction, boolean resetSelection) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new DecelerateInterpolator(2));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (endAction != null) {
                    endAction.run();
                }
                setAnimating(true);
                if (resetSelection) {
                    selectedPosition = -1;
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 卡片初始化
     * @param position
     */
    void addCard(int position) {
        // 获取卡片view
        View child = createCardView(position, cardStackLayout);
        // 添加监听事件
        child.setOnTouchListener(this);
        // onClick and onTouch read this tag, so they only work on views added here.
        child.setTag(R.id.cardstack_internal_position_tag, position);
        child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The last card added sets the padding that getBottomY uses.
        cardPaddingTop = child.getPaddingTop();
        child.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));
        // 设置卡片位置
        if (reversed) {
            // 默认在底部
            child.setY(getBottomY(position));
            // 暂不响应触摸
            setAnimating(false);
        }else {
            // 显示在顶部位置
            child.setY(getTopY(position) - topOffset);
            // 可响应触摸
            setAnimating(true);
        }

        // In reversed mode the touch flag stays false until an animateCards run ends.
        cards[position] = child;
        cardStackLayout.addView(child);
    }

    /**
     * 展开卡片动画
     * @param view
     * @param position
     * @param selectedPosition
     * @return
     */
    protected Animator createCardAnimation(View view, int position, int selectedPosition) {
        Animator animator;
        // The selected card rises to getTopY(0) + position * cardGapBottom; for card 2 that is 20
        // + 2 * 30 = 80.
        if (position != selectedPosition) {
            animator = ObjectAnimator.ofFloat(view, View.Y, new float[]{(int) view.getY(), getBottomY(position)});
        } else {
            animator = ObjectAnimator.ofFloat(view, View.Y, new float[]{(int) view.getY(), getTopY(0) + position * cardGapBottom});
        }
        return animator;
    }

    protected float getBottomY(int position) {
        // For example, with stackHeight 1000, no margin, 3 cards, cardGapBottom 30 and padding 10,
        // card 0 sits at 900 and card 2 at 960.
        return stackHeight - bottomMargin - ((getCount() - position) * cardGapBottom) - (cardPaddingTop);
    }

    protected float getTopY(int position) {
        // For example, with topOffset 20 and cardGap 100, card 2 sits at 220.
        return topOffset + cardGap * position;
    }

    /**
     * True means cards accept clicks and drags; onClick clears it and the end of animateCards sets
     * it again.
     */
    public boolean isAnimating() {
        return animating;
    }


    /**
     * 卡片归位
     */
    public void resetCards() {
        animateCardsBack(null);
    }

    public void animateCardsBack(Runnable endAction) {
        List<Animator> animators = new ArrayList<>(getCount());
        for (int position = 0; position < getCount(); position++) {
            View child = cards[position];
            Animator animator = ObjectAnimator.ofFloat(child, View.Y, new float[]{(int) child.getY(), getTopY(position)});
            animators.add(animator);
        }
        // Passing true clears selectedPosition once the cards are back.
        animateCards(animators, endAction, true);
    }

    /**
     * 绑定卡片堆栈控件并读取间距等参数
     * @param layout
     */
    void attachLayout(CardStackLayout layout) {
        // 获取stack
        this.cardStackLayout = layout;

        cards = new View[getCount()];
        //  对各个卡片间距做初始化处理
        cardGapBottom = layout.getCardGapBottom();
        cardGap = layout.getCardGap();
        parallaxScale = layout.getParallaxScale();
        parallaxEnabled = layout.isParallaxEnabled();
        // A zero scale turns parallax off, so moveCards never sees parallax enabled with a scale
        // of 0.
        if (parallaxEnabled && parallaxScale == 0) {
            parallaxEnabled = false;
        }
        reversed = layout.isReversed();
        topOffset = layout.getPaddingTop();
        swipeThreshold = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        // For example, with stackHeight 1200, bottomMargin 40 and a slop of 24, four cards give
        // 1200 - 40 - 24 - 4 * 50 = 936.
        cardHeight = (int) (stackHeight - bottomMargin - swipeThreshold - (getCount() * cardGapBottom));
    }

    @Override
    public void onClick(View v) {
        if (!isAnimating()) {
            return;
        }

        // Cleared before animating, so a second tap returns early.
        setAnimating(false);


        if (selectedPosition == -1) {

            selectedPosition = (int) v.getTag(R.id.cardstack_internal_position_tag);
            List<Animator> animators = new ArrayList<>(getCount());
            for (int i = 0; i < getCount(); i++) {
                animators.add(createCardAnimation(cards[i], i, selectedPosition));
            }

            animateCards(animators, () -> onCardSelected(v), false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!isAnimating()) {
            return false;
        }

        // Raw screen Y stays stable while setY moves the card under the finger.
        float moveY = event.getRawY();
        int position = (int) v.getTag(R.id.cardstack_internal_position_tag);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second touch during a gesture is refused; returning true keeps MOVE and UP
                // events coming.
                if (touchStartY != -1) {
                    return false;
                }
                touchStartY = moveY;
                lastTouchY = moveY;
                moveDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedPosition == -1) {
                    moveCards(position, moveY - touchStartY);
                }
                // Summing absolute steps makes an out-and-back drag count as movement.
                moveDistance += Math.abs(moveY - lastTouchY);
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap needs total travel and net offset under the slop and no selected card;
                // anything else animates all cards back and clears the selection.
                if (moveDistance < swipeThreshold && Math.abs(moveY - touchStartY) < swipeThreshold
                        && selectedPosition == -1) {
                    onClick(v);
                } else {
                    resetCards();
                }
                // Resetting to -1 lets the next ACTION_DOWN start a new gesture.
                touchStartY = -1;
                lastTouchY = -1;
                moveDistance = 0;
                return false;
        }
        return true;
    }

}

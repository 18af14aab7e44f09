/*
 * A ViewPager that ignores swipes while noScroll is true, which is the default. Returning false
 * from both touch methods leaves touches to the child pages and never starts a drag.
 * setCurrentItem still changes pages from code. The setCurrentItem and scrollTo overrides only
 * pass through to ViewPager.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     *是否禁止滑动
     */
    private boolean noScroll = true;


    public CustomViewPager(Context context){
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs){
        super(context, attrs);

    }

    /**
     * Pass false to restore normal swiping. Changes apply from the next touch event.
     */
    public void setNoScroll(boolean noScroll){
        this.noScroll = noScroll;
    }


    /**
     * 禁止使用左右滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    /**
     * 禁止滑动时不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public void setCurrentItem(int arg0) {
        super.setCurrentItem(arg0);
    }

    /**
     * 切换页面
     *
     * @param item
     * @param smoothScroll
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}

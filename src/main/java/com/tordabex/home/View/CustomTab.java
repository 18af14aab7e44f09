/*
 * A tab label built from layout_custom_tab, holding a text view and a tag icon placed under it by
 * a top margin. Constructor attributes set the text, its unselected color, its size and the icon
 * margin. setTagSelected then switches the tab between selected and unselected looks. The selected
 * and unselected colors and sizes in setTagSelected are fixed values, so the color and size
 * attributes only affect the look before the first call.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.home.Utils.DensityUtil;
import com.location.appyincang64.R;

public class CustomTab extends RelativeLayout {
    private String tabText; // 标签文字
    private TextView tabNameView; // 标签文字
    private View tagIcon; // 标签对应图标
    private int unselectedColor; // 标签未被选择时的颜色
    private int textSize; //标签文字大小
    private int tagTopMargin;

    public CustomTab(Context context) {
        this(context, null);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    /**
     * Inflation must come first, since the findViewById calls below look up views that come from
     * this layout.
     */
    private void initAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tab, this);

        // The indexes are positions in the CustomTab styleable array, and a missing text attribute
        // leaves tabText null.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.location.appyincang64.R.styleable.CustomTab);

        tabText = ta.getString(1);
        unselectedColor = ta.getColor(2, Color.parseColor("#FF757782"));
        // The default 16sp, converted to pixels, matches the 16sp unselected size below.
        textSize = ta.getDimensionPixelSize(3, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // The margin defaults to 2dp converted to pixels.
        tagTopMargin = ta.getDimensionPixelSize(0,
                DensityUtil.dp2px(getContext(), 2.0F));
        ta.recycle();

        tabNameView = (TextView) findViewById(R.id.tv_tab_name);
        tabNameView.setText(this.tabText);
        tabNameView.setTextColor(unselectedColor);
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        tagIcon = findViewById(R.id.icon_tab_tag);
        // Inside this subclass LayoutParams means RelativeLayout.LayoutParams, so the cast holds
        // only while the icon's parent is a RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) tagIcon.getLayoutParams();
        layoutParams.topMargin = tagTopMargin;
        tagIcon.setLayoutParams(layoutParams);
        //如果在xml中为CustomTag添加了属性，就把这些属性设置到CustomTag内部的组件上
    }


    public void setTabText(String text) {
        tabNameView.setText(text);
        //重新设置CustomTag文本
    }

    /**
     * INVISIBLE keeps the icon's space when unselected, so the layout does not move between
     * states.
     */
    public void setTagSelected(boolean selected) {

        tagIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE); //显示/隐藏 标签

        tabNameView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL); //标签文本 加粗/正常

        tabNameView.setTextColor(Color.parseColor(selected ? "#1A1B1E" : "#FF757782")); //标签文本 变色

        // The one-argument setTextSize uses sp units, unlike the pixel size set during
        // construction.
        tabNameView.setTextSize(selected ? 17.0f : 16.0f);

    }

}

/*
 * Feeds a ViewPager with icon pages built from a shared list of CalculatorTypeItem. It reports a
 * fixed count of 999 pages and folds each page position back onto the list with modulo, so the
 * icons repeat along the strip. Each page is a freshly inflated view showing one item's icon.
 * addItems grows the same list and forces every page to rebuild. setItemSelected updates the
 * items' selection flags using the same folded position.
 */
package com.tordabex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.tordabex.home.bean.CalculatorTypeItem;
import com.location.appyincang64.R;

import java.util.List;

public class ChangeIconViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CalculatorTypeItem> items;

    public ChangeIconViewPagerAdapter(Context context, List<CalculatorTypeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fifth of the pager width, so five icons show side by side.
        return 0.2f;
    }

    @Override
    public int getCount() {
        // A fixed virtual count; instantiateItem and setItemSelected fold positions past the end
        // of the list back onto it.
        return 999;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_welcom_change_icon, container, false);
        // Maps the virtual position onto the list: with 4 items, position 998 gives 998 % 4 = 2.
        // The list must be non-empty, because the modulo divides by its size.
        int realPosition = position % items.size();
        CalculatorTypeItem calculatorTypeItem = items.get(realPosition);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(calculatorTypeItem.getIconId());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so items
        // added through addItems appear.
        return POSITION_NONE;
    }

    public void addItems(List<CalculatorTypeItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemSelected(int position,boolean isSelect){
        int realPosition = position % items.size();
        if (items != null){
            if (isSelect){
                // 选中一个，其它的都置为未选中
                for (int i = 0; i < items.size(); i++) {
                    boolean select = i == realPosition;
                    items.get(i).setSelect(select);
                }
            }else{
                // 取消选中后，没有任何一个是选中的
                items.get(realPosition).setSelect(false);
            }
        }
    }
}

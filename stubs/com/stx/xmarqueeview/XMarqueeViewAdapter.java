// Stand-in for XMarqueeView (com.stx.xmarqueeview.XMarqueeViewAdapter), which no registry serves:
// makes and binds the rows that the marquee scrolls through.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    /** parent: the page the row goes into; view: the row from onCreateView. */
    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas.size();
    }
}

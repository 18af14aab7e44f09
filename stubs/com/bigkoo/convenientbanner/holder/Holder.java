// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder), which no registry
// serves: builds one banner page and binds an item to it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

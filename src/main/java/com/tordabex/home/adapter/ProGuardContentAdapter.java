/*
 * Binds ProGuardContentBean rows using the layout id the caller supplies. convert looks up five
 * numbered pairs of image and text views from the holder, pro_img1 to pro_img5 and pro_tv1 to
 * pro_tv5.
 */
package com.tordabex.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tordabex.home.bean.ProGuardContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import org.jetbrains.annotations.NotNull;

public class ProGuardContentAdapter extends BaseQuickAdapter<ProGuardContentBean, BaseViewHolder> {

    /**
     * The layout given here is inflated for every row; it should contain the numbered image and
     * text ids that convert looks up.
     */
    public ProGuardContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProGuardContentBean item) {
        ImageView proImg1, proImg2, proImg3, proImg4, proImg5;
        TextView  proTv1, proTv2, proTv3, proTv4, proTv5;

        proImg1 = helper.getView(R.id.pro_img1);
        proTv1 =  helper.getView(R.id.pro_tv1);

        proImg2 = helper.getView(R.id.pro_img2);
        proTv2 =  helper.getView(R.id.pro_tv2);

        proImg3 = helper.getView(R.id.pro_img3);
        proTv3 =  helper.getView(R.id.pro_tv3);

        proImg4 = helper.getView(R.id.pro_img4);
        proTv4 =  helper.getView(R.id.pro_tv4);

        proImg5 = helper.getView(R.id.pro_img5);
        proTv5 =  helper.getView(R.id.pro_tv5);
    }
}

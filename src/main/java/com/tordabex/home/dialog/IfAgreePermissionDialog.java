/*
 * Shows a layer dialog with cancel and authorize buttons and either one section or two others,
 * depending on type. The layout is set in the constructor, but its views are looked up in
 * onAttach, once the layer has created them. Cancel only dismisses, while authorize calls the
 * listener first and then dismisses.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.view.View;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class IfAgreePermissionDialog extends DialogLayer {


    public ItemClick itemClickListener;
    private int type;
    private View floatingView;
    private View privacyView;
    private View installationView;

    public IfAgreePermissionDialog(Context context, int type) {
        super(context);
        this.type = type;
        contentView(R.layout.if_agree_permissions_dialog);

    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onAttach() {
        super.onAttach();
        floatingView = getView(R.id.if_agree_permission_floating_view);
        privacyView = getView(R.id.if_agree_permission_privacy_view);
        installationView = getView(R.id.if_agree_permission_installation_view);
        // Only type 1 shows the floating section; every other value, including 0, shows the
        // privacy and installation sections instead.
        if (type == 1) {
            floatingView.setVisibility(View.VISIBLE);
            privacyView.setVisibility(View.GONE);
            installationView.setVisibility(View.GONE);
        } else {
            floatingView.setVisibility(View.GONE);
            privacyView.setVisibility(View.VISIBLE);
            installationView.setVisibility(View.VISIBLE);
        }
        getView(R.id.tv_agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getView(R.id.tv_agreement_authorize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setItemClickListener or the public field must be
                // set before this button is tapped.
                itemClickListener.onItemClick();
                dismiss();
            }
        });
    }

    public interface ItemClick {
        void onItemClick();
    }
}

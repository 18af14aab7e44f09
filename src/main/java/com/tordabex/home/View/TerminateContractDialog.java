package com.tordabex.home.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

/**
 * Confirmation dialog that shows the given text. Each button calls the matching ItemClick method
 * and then dismiss().
 */
public class TerminateContractDialog extends DialogLayer {

    private Context context;
    private String content;
    private ItemClick itemClick;

    public TerminateContractDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        contentView(R.layout.dialog_terminate);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        outsideTouchedToDismiss(false);
        ((TextView)getView(R.id.content)).setText(content);
        getView(R.id.tv_terminate).setOnClickListener(view -> onTerminateClick(view));
        getView(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
    }

    private void onTerminateClick(View view){
        // setItemClick must be called before a button is pressed. A null itemClick throws here,
        // before dismiss() runs.
        itemClick.onTerminate();
        dismiss();
    }

    private void onCancelClick(View view){
        itemClick.onCancel();
        dismiss();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void onTerminate();
        void onCancel();
    }
}

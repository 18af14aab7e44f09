/*
 * Shows a modal agreement dialog whose text gets two blue, tappable ranges, each opening
 * WebActivity with its own title and page. The dialog cannot be closed by tapping outside or
 * pressing back, so only the two buttons end it. Those buttons forward to the ItemClick callback,
 * which decides what agreeing or declining does.
 */
package com.tordabex.home.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tordabex.home.WebActivity;
import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class AgreeDialog extends DialogLayer {
    private ItemClick itemClick;
    private Context context;
    private Activity activity;

    public AgreeDialog(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity=activity;
        contentView(R.layout.agree_on_dialog);

    }

    @Override
    public void onAttach() {
        super.onAttach();
        // These three calls together block all passive dismissal, so the dialog stays until a
        // button handler acts.
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        outsideTouchedToDismiss(false);

        TextView agree_area = (TextView) getView(R.id.agree_area);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(context.getResources().getString(R.string.agree_dialog_area));
        ClickableSpan clickableSpan1=new ClickableSpan(){

            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, context.getString(R.string.app_protocol_title), "https://app.example/UserProtocol.html");//用户协议
            }
        };

        ClickableSpan clickableSpan2=new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, context.getString(R.string.people_protocol_title), "https://app.example/yinsi.html");//个人隐私
            }
        };

        // The offsets are fixed character positions in the agree_dialog_area string, so the
        // resource text must be at least 120 characters long or setSpan throws. Any change to the
        // text must keep both links on these exact ranges.
        spannableString.setSpan(clickableSpan1, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two separate color spans are needed because attaching the same span object a second time
        // moves it instead of copying it.
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#5C80FF"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#5C80FF"));
        spannableString.setSpan(color1, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(color2, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, and
        // neither link would open.
        agree_area.setMovementMethod(LinkMovementMethod.getInstance());
        agree_area.setText(spannableString);

        getView(R.id.yes).setOnClickListener(this::onYesButton);
        getView(R.id.no).setOnClickListener(this::onNoButton);
    }



    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // DPAD center and Enter are consumed here and go no further, so they cannot act on the
        // dialog. Every other key goes to the DialogLayer default.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }
        return super.onKey(keyCode, event);
    }

    /**
     * setItemClick must be called before either button can be pressed, because both handlers call
     * itemClick without a null check.
     */
    private void onYesButton(View view) {
        itemClick.onAgree();
    }

    private void onNoButton(View view) {
        itemClick.onDisagree();
    }



    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Receives the user's choice. The dialog does not dismiss itself, so the implementer handles
     * that after either call.
     */
    public interface ItemClick {
        void onAgree();


        void onDisagree();
    }
}

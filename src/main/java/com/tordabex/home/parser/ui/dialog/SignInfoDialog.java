/*
 * Shows an APK signature report in a bottom sheet. When verifyResult is set, onCreateView writes a
 * summary into signText, ahead of whatever signText already held: the overall outcome and the v1,
 * v2 and v3 scheme results. The share icon sends that combined text through the system chooser.
 * Tapping the text opens a mode 1 ShareDialog for copying or sharing it. onStart sizes the window
 * to full width and 70% of the screen height at the bottom.
 */
package com.tordabex.home.parser.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.apksig.ApkVerifier;
import com.location.appyincang64.R;

public final class SignInfoDialog extends DialogFragment {

    /**
     * Optional. When it is null, signText is shown exactly as supplied.
     */
    public ApkVerifier.Result verifyResult;

    /**
     * Set by the caller before showing. It is replaced with the summary-prefixed text when
     * verifyResult is present, and that combined value is what the share and copy paths send.
     */
    public String signText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_sign_info, container, false);
        ((ImageView) view.findViewById(R.id.close_btn)).setOnClickListener(this::onCloseClick);
        ((ImageView) view.findViewById(R.id.share_btn)).setOnClickListener(this::onShareClick);
        TextView textView = view.findViewById(R.id.bottom_sign_info);
        // Example: a result that verifies only through the v2 scheme produces "Verifies", then the
        // lines for v1 false, v2 true and v3 false, then a blank line, and then the earlier
        // signText.
        if (verifyResult != null) {
            // The overall outcome and each scheme's result come from verifyResult.
            signText = (verifyResult.isVerified() ? "Verifies" : "DOES NOT VERIFY") +
                    "\nVerified using v1 scheme (JAR signing): " + verifyResult.isVerifiedUsingV1Scheme() +
                    "\nVerified using v2 scheme (APK Signature Scheme v2): " + verifyResult.isVerifiedUsingV2Scheme() +
                    "\nVerified using v3 scheme (APK Signature Scheme v3): " + verifyResult.isVerifiedUsingV3Scheme() +
                    "\n\n" + signText;
        }
        textView.setText(signText);
        textView.setOnClickListener(this::onSignTextClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 0.7 of heightPixels, truncated. For example, 2340 pixels gives 1638.
            lp.height = (int)(dm.heightPixels * 0.7);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onShareClick(View view) {
        // Any Throwable raised while building or launching the chooser is ignored, so a failed
        // share leaves no message and the sheet stays open.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");//分享文本类型
            intent.putExtra(Intent.EXTRA_TEXT, signText);
            Intent chooser = Intent.createChooser(intent, getContext().getString(R.string.signature_information));
            getContext().startActivity(chooser);
        } catch (Throwable ignored) {}
    }

    private void onSignTextClick(View view) {
        // Mode 1 gives the text layout with copy and share buttons. signText must be a String,
        // which it always is here.
        ShareDialog shareDialog = new ShareDialog(getContext(), 1);
        shareDialog.content = signText;
        shareDialog.title = getString(R.string.signature_information);
        shareDialog.show();
    }
}

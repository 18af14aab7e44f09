/*
 * Shows a small dialog whose layout and buttons depend on mode. Modes 0 and 1 display title and
 * content and offer close, share-as-text and copy-to-clipboard. Those two modes use different
 * layouts, but their handlers behave the same. Any other mode swaps content for the app's own
 * package file and shows the app name, icon and file size. title and content must be set between
 * construction and show(), because onCreate reads them once.
 */
package com.tordabex.home.parser.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.location.appyincang64.R;

import java.io.File;

public final class ShareDialog extends AlertDialog {

    /**
     * 0 and 1 pick the two text layouts, and every other value picks the app-package layout.
     */
    public final int mode;

    /**
     * In modes 0 and 1 this holds a String that is cast when displayed, shared or copied. In other
     * modes onCreate overwrites it with a File.
     */
    public Object content;

    public String title;

    public ShareDialog(Context context, int mode) {
        super(context, R.style.customDialog);
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mode == 0) {
            setContentView(R.layout.dialog_share_copy2);

            TextView titleView = findViewById(R.id.share_copy_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            TextView infoView = findViewById(R.id.share_copy_info);
            if (infoView != null) {
                // A content value that is not a String makes this cast throw during onCreate.
                infoView.setText((String) content);
            }

            Button cancelBtn = findViewById(R.id.share_copy_cancel);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(this::onCloseClick);
            }

            Button shareBtn = findViewById(R.id.share_copy_share);
            if (shareBtn != null) {
                shareBtn.setOnClickListener(this::onShareClick);
            }

            Button copyBtn = findViewById(R.id.share_copy_copy);
            if (copyBtn != null) {
                copyBtn.setOnClickListener(this::onCopyClick);
            }
        } else if (mode == 1) {
            setContentView(R.layout.dialog_share_copy);

            TextView titleView = findViewById(R.id.share_copy_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            TextView infoView = findViewById(R.id.share_copy_info);
            if (infoView != null) {
                infoView.setText((String) content);
            }

            Button cancelBtn = findViewById(R.id.share_copy_cancel);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(this::onCancelClick);
            }

            Button shareBtn = findViewById(R.id.share_copy_share);
            if (shareBtn != null) {
                shareBtn.setOnClickListener(this::onShareInfoClick);
            }

            Button copyBtn = findViewById(R.id.share_copy_copy);
            if (copyBtn != null) {
                copyBtn.setOnClickListener(this::onCopyInfoClick);
            }
        } else {
            // Mode 2 is what any value other than 0 or 1 falls into.
            setContentView(R.layout.dialog_share);

            try {
                // sourceDir is the path of the installed package file, and the File made from it
                // feeds the size shown below.
                content = new File(getContext().getApplicationInfo().sourceDir);

                LinearLayoutCompat loadingView = findViewById(R.id.app_loading);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                RelativeLayout infoView = findViewById(R.id.app_info);
                if (infoView != null) {
                    infoView.setVisibility(View.VISIBLE);
                }

                TextView nameView = findViewById(R.id.app_name);
                if (nameView != null) {
                    // labelRes is a string resource id, so the TextView resolves it to the app's
                    // label text.
                    nameView.setText(getContext().getApplicationInfo().labelRes);
                }

                ImageView imageView = findViewById(R.id.app_logo);
                if (imageView != null) {
                    imageView.setImageResource(getContext().getApplicationInfo().icon);
                }

                TextView sizeView = findViewById(R.id.app_size);
                if (sizeView != null) {
                    // formatFileSize turns a byte count into readable text. For example, 5,242,880
                    // bytes becomes about 5.2 MB, using decimal units on current platform
                    // versions.
                    sizeView.setText(Formatter.formatFileSize(getContext(), content != null ? ((File)content).length() : 0));
                }
            } catch (Throwable ignored) {}

            Button share_apk = findViewById(R.id.share_apk);
            if (share_apk != null) {
                share_apk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            Button share_link = findViewById(R.id.share_link);
            if (share_link != null) {
                share_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * With a null content the dialog stays open and shows the no-data toast. Otherwise the text
     * goes through the system chooser, titled with title, and the dialog closes after the activity
     * starts.
     */
    private void onShareClick(View view) {
        if (content != null) {
            //创建分享Intent
            Intent intent = new Intent();
            //指定为发送一条文本消息
            intent.setAction(Intent.ACTION_SEND);
            //EXTRA_TEXT用于在Intent中指定要发送的消息
            intent.putExtra(Intent.EXTRA_TEXT, (String) content);
            intent.setType("text/plain");//分享文本类型
            //开始执行Intent
            Intent chooser = Intent.createChooser(intent, title);
            getContext().startActivity(chooser);
            dismiss();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.no_data_str), Toast.LENGTH_LONG).show();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Same behaviour as onShareClick. The two differ only in which mode wires them up.
     */
    private void onShareInfoClick(View view) {
        if (content != null) {
            //创建分享Intent
            Intent intent = new Intent();
            //指定为发送一条文本消息
            intent.setAction(Intent.ACTION_SEND);
            //EXTRA_TEXT用于在Intent中指定要发送的消息
            intent.putExtra(Intent.EXTRA_TEXT, (String) content);
            intent.setType("text/plain");//分享文本类型
            //开始执行Intent
            Intent chooser = Intent.createChooser(intent, title);
            getContext().startActivity(chooser);
            dismiss();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.no_data_str), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The text is copied and the dialog always closes afterwards. copyToClipboard reports success
     * or failure through its own toast.
     */
    private void onCopyInfoClick(View view) {
        copyToClipboard(getContext(), (String) content);
        dismiss();
    }

    private void onCopyClick(View view) {
        copyToClipboard(getContext(), (String) content);
        dismiss();
    }

    /**
     * Puts copyStr on the system clipboard as plain text under the label "copy". Any Throwable
     * from the lookup or the copy shows the failure toast and returns early, so the success toast
     * appears only when no exception occurred.
     */
    public static void copyToClipboard(Context context, String copyStr) {
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("copy", copyStr);
            //将ClipData内容放到系统剪贴板里
            cm.setPrimaryClip(mClipData);
        } catch (Throwable throwable) {
            Toast.makeText(context, context.getString(R.string.copy_failed), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_LONG).show();
    }
}

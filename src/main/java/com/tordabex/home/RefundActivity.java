package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

/**
 * Refund promise page, opened from the promise rows of the account page. A VIP user reads how to
 * ask for a refund; any other user reads the promise itself.
 */
public class RefundActivity extends AppCompatActivity {

    private static final String EXTRA_IS_VIP = "is_vip";

    public static void start(Context context, boolean isVip) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra(EXTRA_IS_VIP, isVip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_refund);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        boolean isVip = getIntent().getBooleanExtra(EXTRA_IS_VIP, false);
        ((TextView) findViewById(R.id.refund_content)).setText(isVip ? R.string.refund_content_vip : R.string.refund_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
}

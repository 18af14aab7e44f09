/*
 * Shows a prompt with a button that opens AccountActivity for a result and a close icon that goes
 * to NewMainActivity. Payment mode 1 from AppConfig hides the close icon. After a RESULT_OK
 * return, or a tap on close, the app opens NewMainActivity and finishes this page.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.base.AppConfig;
import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

public class PaymentModeActivity extends AppCompatActivity {

    ImageView closeImg; // 关闭按钮
    TextView startBtn; // 去开启按钮

    private void initViews(){
        closeImg = (ImageView) findViewById(R.id.close_img);
        startBtn = (TextView) findViewById(R.id.start_btn);
        // In mode 1 the close icon is hidden, so the user can only leave through the account flow.
        if (AppConfig.getConfig().getUserPaymentMode() == 1){
            closeImg.setVisibility(View.GONE);
        }else {
            closeImg.setVisibility(View.VISIBLE);
        }
        startBtn.setOnClickListener(view -> {
            // Request code 1001 is the one matched in onActivityResult.
            startActivityForResult(new Intent(this, AccountActivity.class), 1001);
        });
        closeImg.setOnClickListener(view -> {
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001){
            // Any other result, such as a cancel, keeps this page open.
            if (resultCode == Activity.RESULT_OK){
                startActivity(new Intent(this, NewMainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_payment_mode);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the page from MainCollector, which it joined in onCreate.
        MainCollector.removeActivity(this);
        super.onDestroy();
    }
}

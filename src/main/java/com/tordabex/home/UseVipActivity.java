/*
 * Shows the message passed in the SUCCESS_MESSAGE extra. When the close button is pressed, it
 * finishes with RESULT_OK and an empty result intent, so the caller can tell the screen was
 * dismissed through that button.
 */
package com.tordabex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.location.appyincang64.R;

public class UseVipActivity extends AppCompatActivity {

    Button closeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_vip);
        String values = this.getIntent().getStringExtra("SUCCESS_MESSAGE");
        TextView successMessage = findViewById(R.id.success_message);
        successMessage.setText(values);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}

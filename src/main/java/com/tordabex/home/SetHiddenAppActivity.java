/*
 * Hosts the app-selection fragment in the shared main layout, with the top banner swapped for this
 * screen's header, and registers itself with MainCollector for its lifetime. The boolean "to_main"
 * extra set by start picks the request code and how back behaves. On that route back needs two
 * presses within two seconds and returns result 30002; otherwise back just finishes. The same flag
 * goes to the fragment's fromMain field, which picks the result the fragment sets when the user
 * confirms a selection.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

public class SetHiddenAppActivity extends AppCompatActivity {

    /**
     * Time of the last back press that showed the quit hint; 0 until then, so the first press
     * always shows the hint, since the current time minus 0 is far above 2000.
     */
    private long exitPressTime = 0L;
    /**
     * Read from the "to_main" extra in onCreate, with this field's initial false as the default
     * when the extra is missing.
     */
    private boolean toMain = false;

    /**
     * From the start route (toMain) the result goes back under request code 30001 like the other
     * routes of NewMainActivity.launch; otherwise under 60001, whose handler reads the "list" of a
     * 60002 result.
     */
    public static void start(Activity activity, boolean toMain) {
        Intent intent = new Intent(activity, SetHiddenAppActivity.class);
        intent.putExtra("to_main", toMain);
        activity.startActivityForResult(intent, toMain ? 30001 : 60001);
    }

    private void confirmExit() {
        long keyDownTime = System.currentTimeMillis();
        // Two presses 1500 ms apart exit; 2500 ms apart, the second press only shows the hint
        // again and restarts the window.
        if(keyDownTime - this.exitPressTime <= 2000L) {
            this.setResult(30002);
            this.finish();
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, getResources().getString(R.string.quit_tip), 0).show();
            this.exitPressTime = System.currentTimeMillis();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        this.toMain = getIntent().getBooleanExtra("to_main", toMain);

        ((ImageView) findViewById(R.id.main_top_banner)).setImageResource(R.drawable.bg_set_hidden_app_header);

        //添加[SetHiddenAppFragment]
        SetHiddenAppFragment setHiddenAppFragment = SetHiddenAppFragment.newInstance();
        // Set before the transaction commits, so the route is already in place when the fragment
        // builds its view.
        setHiddenAppFragment.fromMain = toMain;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, setHiddenAppFragment);
        fragmentTransaction.commit();

        MainCollector.prepareActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with prepareActivity in onCreate.
        MainCollector.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.toMain) {
                confirmExit();
            } else {
                finish();
            }

            // Back is consumed on both branches, so the default handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

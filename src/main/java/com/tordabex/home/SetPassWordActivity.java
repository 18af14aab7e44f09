/*
 * Lets the user set a six-character password on a three-column on-screen keypad and stores it
 * through DataHelper. Each key press goes to onKeyInput, which keeps the entered characters on a
 * stack and mirrors them into the child TextViews of password_view by position, with "x" deleting
 * the last one. On the sixth character the characters are joined in entry order and saved under
 * "save_password_key", "cal_show_once" is set to 1, and the activity finishes with RESULT_OK to
 * the caller that started it under request code 20001.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.adapter.InputWordAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.Arrays;
import java.util.Stack;

public class SetPassWordActivity extends AppCompatActivity {
    /**
     * Request code under which both start methods launch this screen.
     */
    private final static int REQUEST_CODE = 20001;

    /**
     * Filled row by row in three columns: 1-2-3, 4-5-6, 7-8-9, then ".", "0" and the delete key
     * "x"; "." is taken as an ordinary character.
     */
    private final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "x"};

    /**
     * Its size is the number of filled slots, so the next empty TextView is child size and the
     * last filled one is size - 1.
     */
    private Stack<String> inputStack = new Stack<>();
    private ViewGroup passwordView;
    private RecyclerView keyView;
    private InputWordAdapter keyAdapter;
    private int changeIconType;

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        passwordView = findViewById(R.id.password_view);
        keyView = findViewById(R.id.pass_word_key_view);
        keyAdapter = new InputWordAdapter(R.layout.input_word_item);
        keyView.setLayoutManager(new GridLayoutManager(this,3));
        keyView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.desktop_divider));
        keyView.setAdapter(keyAdapter);
        keyAdapter.setNewData(Arrays.asList(keys));
        keyAdapter.setOnItemClick(this::onKeyPressed);
    }

    /**
     * 返回点击
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onKeyPressed(String key){
        onKeyInput(key);
    }

    private void onKeyInput(String key){
        if (key.equals("x")) {
            if (!inputStack.isEmpty()) {
                // With three characters entered, "x" clears child 2 and pops the third character.
                TextView textView = (TextView) passwordView.getChildAt(inputStack.size() -1);
                inputStack.pop();
                textView.setText("");
            }
        } else {
            // Presses beyond six are ignored, though reaching six finishes the screen.
            if (inputStack.size() < 6) {
                inputStack.push(key);
                TextView textView = (TextView) passwordView.getChildAt(inputStack.size() -1);
                textView.setText(key);
                if (inputStack.size() == 6) {
                    // Stack.toArray lists bottom to top, so the saved string is in entry order;
                    // pressing 1 through 6 saves "123456".
                    String[] results = inputStack.toArray(new String[0]);
                    StringBuilder sb = new StringBuilder();
                    for (String result: results) {
                        sb.append(result);
                    }
                    DataHelper.putString(this,"save_password_key",sb.toString());
                    // Written with the application context rather than this activity.
                    DataHelper.putInt(AssistantApp.getApp(),"cal_show_once",1);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    // The navigation bar height lands in the parameter named top, which
                    // onInsetsChanged uses as bottom padding; a 48 px bar gives the root 48 px of
                    // bottom padding.
                    onInsetsChanged(0, bar.getNavigationBarHeight(), bar.getStatusBarHeight(), 0);
                })
                .init();
        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);
        // The keypad screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void onInsetsChanged(int left, int top, int right, int bottom) {
        View root = findViewById(R.id.root_layout);
        if(root != null) {
            root.setPadding(0,0,0, top);
        }
    }

    public static void startFromActivity(Activity activity) {
        Intent intent = new Intent(activity, SetPassWordActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), SetPassWordActivity.class);
        // Started through the fragment, so the result goes to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under request code 1002 also closes this screen as a success, whatever its
        // result code.
        if (requestCode == 1002) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        changeIconType = getIntent().getIntExtra("CHANGE_ICON_TYPE", 0);

        initStatusBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

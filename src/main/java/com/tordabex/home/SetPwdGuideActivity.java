/*
 * Collects a six-key password on a 3-column keypad and, once it is complete, stores it and moves
 * on. The keypad hands each tapped key to onKeyInput. onKeyInput keeps inputStack and the boxes of
 * passwordView in step, so the stack's size is always the index of the next empty box. The sixth
 * key joins the stack into the password, writes it through DataHelper under save_password_key,
 * starts ChangeIconGuideActivity with it and finishes.
 */
package com.tordabex.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.adapter.InputWordAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

import java.util.Arrays;
import java.util.Stack;

/**
 * First-run guide, page 1: the user keys a 6-key password (the keypad of SetPassWordActivity). On
 * the sixth key it is saved and handed to ChangeIconGuideActivity (page 2), which shows it and
 * picks the disguise icon.
 */
public class SetPwdGuideActivity extends AppCompatActivity {

    /**
     * Twelve keys fill the 3-column grid as four rows of three, so the bottom row reads ".", "0",
     * "x". The "." key is typed like a digit, and "x" is the delete key.
     */
    private final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "x"};

    /**
     * Holds the keys typed so far, oldest at the bottom. Iterating a Stack walks from bottom to
     * top, so the joined password keeps entry order.
     */
    private final Stack<String> inputStack = new Stack<>();
    private ViewGroup passwordView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_set_pwd_guide);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        passwordView = findViewById(R.id.password_view);
        RecyclerView keyView = findViewById(R.id.pass_word_key_view);
        InputWordAdapter keyAdapter = new InputWordAdapter(R.layout.input_word_item);
        keyView.setLayoutManager(new GridLayoutManager(this, 3));
        keyView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.desktop_divider));
        keyView.setAdapter(keyAdapter);
        keyAdapter.setNewData(Arrays.asList(keys));
        keyAdapter.setOnItemClick(this::onKeyInput);
    }

    @Override
    protected void onDestroy() {
        MainCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * "x" deletes the last key; the boxes of password_view show the keys in order.
     */
    private void onKeyInput(String key) {
        if (key.equals("x")) {
            // The box is cleared at size - 1 before the pop: with three keys typed, box 2 is
            // emptied and the stack drops to two. Delete on an empty stack does nothing.
            if (!inputStack.isEmpty()) {
                ((TextView) passwordView.getChildAt(inputStack.size() - 1)).setText("");
                inputStack.pop();
            }
            return;
        }
        // Once six keys are in, further keys are dropped, so no box past the sixth is written even
        // if taps arrive before finish takes effect.
        if (inputStack.size() >= 6) {
            return;
        }
        // After the push the size is the new key's position plus one, so the first key lands in
        // box 0 and the sixth in box 5.
        inputStack.push(key);
        ((TextView) passwordView.getChildAt(inputStack.size() - 1)).setText(key);
        if (inputStack.size() == 6) {
            StringBuilder sb = new StringBuilder();
            for (String k : inputStack) {
                sb.append(k);
            }
            String password = sb.toString();
            DataHelper.putString(this, "save_password_key", password);
            ChangeIconGuideActivity.start(this, password);
            finish();
        }
    }
}

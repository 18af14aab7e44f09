package com.tordabex.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain AppCompat screen base for the screens that set their own content view.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, as the Context for dialogs, adapters and preferences.
     */
    public Context getContext() {
        return this;
    }
}

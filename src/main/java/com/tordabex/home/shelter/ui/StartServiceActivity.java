package com.tordabex.home.shelter.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tordabex.home.shelter.services.ShelterService;

/**
 * Started from the main user's NewMainActivity into the work profile (ProfileUtils forwards the
 * intent). ACTION_START_SERVICE binds this profile's ShelterService and answers RESULT_OK with the
 * binder under "service" in the "extra" bundle (request code 3 there); ACTION_TRY_START_SERVICE only
 * answers RESULT_OK. Shows nothing.
 */
public class StartServiceActivity extends Activity {

    public static final String ACTION_START_SERVICE = "com.tordabex.appyincang64.action.START_SERVICE";
    public static final String ACTION_TRY_START_SERVICE = "com.tordabex.appyincang64.action.TRY_START_SERVICE";

    private static ServiceConnection sConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ACTION_START_SERVICE.equals(getIntent().getAction())) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Bound through the application, so the service stays bound after this activity finishes.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Bundle extra = new Bundle();
                extra.putBinder("service", service);
                setResult(RESULT_OK, new Intent().putExtra("extra", extra));
                finish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        getApplicationContext().bindService(new Intent(getApplicationContext(), ShelterService.class), connection, Context.BIND_AUTO_CREATE);
        if (sConnection != null) {
            getApplicationContext().unbindService(sConnection);
        }
        sConnection = connection;
    }
}

package com.tordabex.home.shelter.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Started by NewMainActivity with both service binders in the "extra" bundle ("main" and "work").
 * When the user removes the app's task, it freezes the work profile's side first and then the main
 * user's, so neither keeps running (or watching the sensor) without its screen.
 */
public class KillerService extends Service {

    private IShelterService mainService;
    private IShelterService workService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extra = intent == null ? null : intent.getBundleExtra("extra");
        if (extra != null) {
            mainService = IShelterService.Stub.asInterface(extra.getBinder("main"));
            workService = IShelterService.Stub.asInterface(extra.getBinder("work"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        freeze(workService);
        freeze(mainService);
        stopSelf();
    }

    /** A service already gone is skipped. */
    private static void freeze(IShelterService service) {
        if (service == null) {
            return;
        }
        try {
            service.freeze();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

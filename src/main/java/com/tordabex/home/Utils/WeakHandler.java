package com.tordabex.home.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes its messages to an IHandler it holds only weakly, so a
 * pending message does not keep a finished screen alive. Messages for a collected receiver are
 * dropped.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void onMessage(Message message);
    }

    private final WeakReference<IHandler> receiver;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        receiver = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = receiver.get();
        if (handler != null) {
            handler.onMessage(msg);
        }
    }
}

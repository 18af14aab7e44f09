// Stand-in for the virtual app engine's VActivityManager (com.app.lib.client.ipc.VActivityManager):
// starts a package's activity through Android's own startActivity and reports the outcome to the
// UiCallback registered with VirtualCore.setUiCallback.
package com.app.lib.client.ipc;

import android.content.Context;
import android.content.Intent;

import com.app.lib.client.core.VirtualCore;

public final class VActivityManager {

    private static final VActivityManager INSTANCE = new VActivityManager();

    private VActivityManager() {
    }

    public static VActivityManager get() {
        return INSTANCE;
    }

    /** Returns 0 when the activity was started, -1 when it could not be. */
    public int startActivity(Intent intent, int userId) {
        VirtualCore core = VirtualCore.get();
        Context context = core.getContext();
        boolean opened;
        try {
            Intent launch = new Intent(intent);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
        core.onActivityStartResult(intent, userId, opened);
        return opened ? 0 : -1;
    }
}

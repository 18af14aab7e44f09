// Stand-in for the virtual app engine's TaskDescriptionDelegate
// (com.app.lib.client.hook.delegate.TaskDescriptionDelegate): lets a host rewrite the recents-screen
// description of apps run in the engine.
package com.app.lib.client.hook.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription taskDescription);
}

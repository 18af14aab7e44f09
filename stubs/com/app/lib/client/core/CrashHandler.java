// Stand-in for the virtual app engine's CrashHandler (com.app.lib.client.core.CrashHandler): the
// handler a host registers for uncaught exceptions of apps run in the engine.
package com.app.lib.client.core;

public interface CrashHandler {
    void handleUncaughtException(Thread thread, Throwable throwable);
}

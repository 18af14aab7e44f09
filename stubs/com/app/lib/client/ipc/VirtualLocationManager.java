// Stand-in for the virtual app engine's VirtualLocationManager
// (com.app.lib.client.ipc.VirtualLocationManager): keeps, per user and package, the fake-location
// mode and the location an app run in the engine should see. The stand-in only records them.
package com.app.lib.client.ipc;

import com.app.lib.remote.vloc.VLocation;

import java.util.HashMap;
import java.util.Map;

public final class VirtualLocationManager {

    /** Fake location off. */
    public static final int MODE_CLOSE = 0;
    /** Fake location set for this package alone. */
    public static final int MODE_USE_SELF = 2;

    private static final VirtualLocationManager INSTANCE = new VirtualLocationManager();

    private final Map<String, Integer> modes = new HashMap<>();
    private final Map<String, VLocation> locations = new HashMap<>();

    private VirtualLocationManager() {
    }

    public static VirtualLocationManager get() {
        return INSTANCE;
    }

    private static String key(int userId, String packageName) {
        return userId + "/" + packageName;
    }

    public synchronized void setMode(int userId, String packageName, int mode) {
        modes.put(key(userId, packageName), mode);
    }

    public synchronized int getMode(int userId, String packageName) {
        Integer mode = modes.get(key(userId, packageName));
        return mode == null ? MODE_CLOSE : mode;
    }

    public synchronized void setLocation(int userId, String packageName, VLocation location) {
        locations.put(key(userId, packageName), location);
    }

    public synchronized VLocation getLocation(int userId, String packageName) {
        return locations.get(key(userId, packageName));
    }
}

// Stand-in for the virtual app engine's VLocation (com.app.lib.remote.vloc.VLocation): a location
// handed to VirtualLocationManager.
package com.app.lib.remote.vloc;

public class VLocation {
    public double latitude;
    public double longitude;

    public VLocation() {
    }
}

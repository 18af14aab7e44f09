// Stand-in for the virtual app engine's LocationModel (com.app.lib.sandxposed.hook.model.
// LocationModel): whether a fake location is switched on, and where.
package com.app.lib.sandxposed.hook.model;

public class LocationModel {
    public boolean isOpen;
    public double latitude;
    public double longitude;
}
